package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.R;

/** Tells that the password change could not reach the server. */
final class ChangePasswordErrorRunnable implements Runnable {
    private final ChangePasswordRunnable task;

    /**
     * The error is not kept; the toast always shows the generic network error text.
     */
    ChangePasswordErrorRunnable(ChangePasswordRunnable task, Exception error) {
        this.task = task;
    }

    public final void run() {
        Toast.makeText(task.owner.layout.activity, R.string.networkerror, Toast.LENGTH_SHORT).show();
    }
}
