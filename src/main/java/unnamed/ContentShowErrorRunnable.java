/*
 * Builds an error dialog for a failed article page load from the load task's view and the caught
 * exception. Retry shows the view's progress dialog again and reruns the view's loadContent
 * runnable on a new thread. Exit finishes the view's activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.ContentShowView;

/** Shows why an article page failed to load, with Retry and Exit. */
final class ContentShowErrorRunnable implements Runnable {
    private final ContentShowLoadTask task;
    private final Exception error;

    ContentShowErrorRunnable(ContentShowLoadTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        final ContentShowView view = task.view;
        // The dialog text is the exception's own message, so what the user reads depends wholly on
        // the exception thrown during loading.
        new AlertDialog.Builder(view.context).setIcon(R.drawable.warn_icon).setTitle(R.string.alert)
                .setMessage(error.getMessage())
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog is shown before the thread starts so it is up while
                        // loadContent runs again; the same runnable as the first load is reused.
                        view.progressDialog.show();
                        new Thread(view.loadContent).start();
                    }
                })
                .setNegativeButton(R.string.dialog_exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        view.context.finish();
                    }
                }).show();
    }
}
