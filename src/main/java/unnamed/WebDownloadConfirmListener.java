package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.zhui.client3335973.MyApplication;

/** Yes of a web page's download question: hands the file's URL to the system, which downloads it. */
public final class WebDownloadConfirmListener implements DialogInterface.OnClickListener {
    private final String url;

    /**
     * owner is not kept; only the URL is used.
     */
    public WebDownloadConfirmListener(Object owner, String url) {
        this.url = url;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android requires NEW_TASK when an activity is started from the application context
        // rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.instance.startActivity(intent);
    }
}
