/*
 * Reports a failed update check as a long toast made of the localized network-error text, a space,
 * and the exception's message; a null message is appended as the text null.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.R;

/** Shows why the update check failed. */
final class UpdateExceptionRunnable implements Runnable {
    private CheckUpdateTask task;
    private Exception exception;

    UpdateExceptionRunnable(CheckUpdateTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public final void run() {
        Toast.makeText(task.owner.host.activity, task.owner.host.activity.getString(R.string.networkerror) + " "
                + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
