package unnamed;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.view.WeShopAroundDetailView;

/**
 * Asks before starting a web view download, using MyApplication.currentActivity. Only the url, the
 * first argument, reaches the confirm handler.
 */
public final class WeShopAroundDetailDownloadListener
    implements DownloadListener
{

    public WeShopAroundDetailDownloadListener(WeShopAroundDetailView weshoparounddetailview)
    {
    }

    @Override
    public final void onDownloadStart(String s, String s1, String s2, String s3, long l)
    {
        (new AlertDialog.Builder(MyApplication.currentActivity)).setIcon(cn.zhui.client3335973.R.drawable.alert_dialog_icon).setTitle(cn.zhui.client3335973.R.string.file_download).setMessage(cn.zhui.client3335973.R.string.file_download_info).setPositiveButton(cn.zhui.client3335973.R.string.dialog_btn_ok, new WebDownloadConfirmListener(this, s)).setNegativeButton(cn.zhui.client3335973.R.string.dialog_btn_cancel, new DownloadCancelListener(this)).show();
    }
}
