/*
 * Asks the user to confirm before a file download starts from the web view. The dialog is built on
 * the current activity held in MyApplication. OK passes the url to WebDownloadConfirmListener, and
 * Cancel goes to DownloadCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopAroundDetailView;

public final class WeShopAroundDetailDownloadListener
    implements DownloadListener
{

    /**
     * The detail view argument is not stored.
     */
    public WeShopAroundDetailDownloadListener(WeShopAroundDetailView detailView)
    {
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        (new AlertDialog.Builder(MyApplication.currentActivity)).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.file_download).setMessage(R.string.file_download_info).setPositiveButton(R.string.dialog_btn_ok, new WebDownloadConfirmListener(this, url)).setNegativeButton(R.string.dialog_btn_cancel, new DownloadCancelListener(this)).show();
    }
}
