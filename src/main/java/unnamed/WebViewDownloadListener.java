/*
 * Set on the HTML-mode web view. Each download the page starts opens a yes/no question on the
 * activity: yes passes the URL to WebDownloadConfirmListener, which opens it through the system,
 * and no goes to DownloadCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import cn.zhui.client3335973.R;

/** Download links of the HTML-mode page: asks, then hands the URL to the web-download confirm. */
final class WebViewDownloadListener implements DownloadListener {
    private final HtmlModeSetupTask setupTask;

    WebViewDownloadListener(HtmlModeSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        new AlertDialog.Builder(setupTask.holder.activity).setIcon(R.drawable.icon).setTitle(R.string.attention)
                .setMessage(R.string.download_file)
                .setPositiveButton(R.string.yes, new WebDownloadConfirmListener(this, url))
                .setNegativeButton(R.string.no, new DownloadCancelListener(this)).show();
    }
}
