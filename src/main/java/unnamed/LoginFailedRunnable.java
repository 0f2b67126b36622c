/*
 * Toasts the status message of a refused password login, briefly, on the activity of the owner's
 * layout.
 */
package unnamed;

import android.widget.Toast;

/** Shows the server's message after a refused password login. */
final class LoginFailedRunnable implements Runnable {
    private final LoginRunnable task;
    private final LoginResult result;

    LoginFailedRunnable(LoginRunnable task, LoginResult result) {
        this.task = task;
        this.result = result;
    }

    public final void run() {
        Toast.makeText(task.owner.layout.activity, result.status.message, Toast.LENGTH_SHORT).show();
    }
}
