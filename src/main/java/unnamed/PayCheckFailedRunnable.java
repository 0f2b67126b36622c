package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.R;

/** The server says the order is not paid (or the check failed): the pay screen stays, with a notice. */
final class PayCheckFailedRunnable implements Runnable {
    private final PayCheckTask task;

    PayCheckFailedRunnable(PayCheckTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // A Toast needs the UI thread, so this is posted there rather than run on the checking
        // thread.
        Toast.makeText(task.listener.activity, R.string.pay_unpaid, Toast.LENGTH_LONG).show();
    }
}
