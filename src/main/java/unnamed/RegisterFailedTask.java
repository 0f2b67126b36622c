/*
 * Reads the context and the server's status message from the RegisterTask it holds and shows them
 * in an alert whose single button only dismisses it.
 */
package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;

/** Tells that the automatic registration failed, with the server's message. */
final class RegisterFailedTask implements Runnable {
    private final RegisterTask task;

    RegisterFailedTask(RegisterTask task) {
        this.task = task;
    }

    public final void run() {
        new AlertDialog.Builder(task.context).setIcon(R.drawable.icon).setTitle(R.string.attention)
                .setMessage(task.result.status.message).setPositiveButton(R.string.sure, null).show();
    }
}
