/*
 * Built by CheckUpdateTask with the message and the download URL. It shows an upgrade dialog on
 * the options activity: the open button hands the URL to WebDownloadConfirmListener, and the close
 * button only dismisses.
 */
package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;

/** Shows the new version with a button that opens its download link. */
final class UpdateDialogRunnable implements Runnable {
    final CheckUpdateTask task;
    private String text;
    final String url;

    UpdateDialogRunnable(CheckUpdateTask task, String text, String url) {
        this.task = task;
        this.text = text;
        this.url = url;
    }

    @Override
    public final void run() {
        new AlertDialog.Builder(task.owner.host.activity).setTitle(R.string.upgrade).setMessage(text)
                .setPositiveButton(R.string.open_msg, new WebDownloadConfirmListener(this, url))
                .setNegativeButton(R.string.close_msg, null).show();
    }
}
