/*
 * Shows the status message of the update answer as a long toast on the options screen's activity,
 * which it reaches through the check task's owner and host.
 */
package unnamed;

import android.widget.Toast;

/** Shows the server's message when it offers no update. */
final class UpdateErrorRunnable implements Runnable {
    private CheckUpdateTask task;
    private UpdateResult result;

    UpdateErrorRunnable(CheckUpdateTask task, UpdateResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        Toast.makeText(task.owner.host.activity, result.status.message, Toast.LENGTH_LONG).show();
    }
}
