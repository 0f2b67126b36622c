/*
 * UI-thread Runnable that shows the given message as a short toast in the activity reached through
 * the task's owner layout.
 */
package unnamed;

import android.widget.Toast;

/** Shows the server's answer to a password change. */
final class ChangePasswordMessageRunnable implements Runnable {
    private final ChangePasswordRunnable task;
    private final String message;

    ChangePasswordMessageRunnable(ChangePasswordRunnable task, String message) {
        this.task = task;
        this.message = message;
    }

    public final void run() {
        Toast.makeText(task.owner.layout.activity, message, Toast.LENGTH_SHORT).show();
    }
}
