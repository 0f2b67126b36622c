/*
 * Shows a dialog with the exception message from a failed ActionRunner request, offering retry or
 * exit, and then marks the action view finished. It runs on the thread of the handler it is posted
 * to.
 */
package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.ActionView;

final class ActionErrorDialogTask implements Runnable {
    private Exception error;
    final ActionRunner parent;
    ActionErrorDialogTask(ActionRunner parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    public final void run() {
        // Any exception while building or showing the dialog is swallowed, so setFinished is
        // skipped in that case.
        try {
            (new AlertDialog.Builder(ActionView.getActivity(this.parent.actionView)))
            .setIcon(R.drawable.icon)
            .setTitle(R.string.attention)
            .setMessage(this.error.getMessage())
            .setPositiveButton(R.string.retry,
                new ErrorDialogRetryListener(this))
                .setNegativeButton(R.string.exit,
                new ErrorDialogFinishListener(this)).show();
            ActionView.setFinished(this.parent.actionView, true);
        } catch (Exception ex) {
        }
    }
}
