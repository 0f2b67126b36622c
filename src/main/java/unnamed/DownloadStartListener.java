/*
 * Intercepts a web view download request and asks the user in a yes/no dialog whether to download
 * the file. The yes button goes to WebDownloadConfirmListener with the url, and the no button goes
 * to DownloadCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.main;

public final class DownloadStartListener implements DownloadListener {
        final main activity;
        public DownloadStartListener(main activity) {
           this.activity=activity;
        }

        public final void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
              builder.setIcon(R.drawable.icon);
              builder.setTitle(R.string.attention);
              builder.setMessage(R.string.download_file);
              // Only the url reaches the confirm listener; the user agent, content disposition,
              // mime type and length are not passed on.
              builder.setPositiveButton(R.string.yes, new WebDownloadConfirmListener(this, url));
              builder.setNegativeButton(R.string.no, new DownloadCancelListener(this));
              builder.show();
        }
    }
