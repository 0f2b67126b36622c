/*
 * Dialog button that starts the bank payment again. It uses the payInfo text of the order response
 * stored for the task's activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.zhui.client3335973.PaylistActivity;
import cn.zhui.client3335973.R;

/** Starts the bank plug-in again for the same order. */
final class PayRetryClickListener implements DialogInterface.OnClickListener {
    private final PayTask task;

    PayRetryClickListener(PayTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any nonzero result from startPay counts as a failure to start and is reported in a long
        // toast. This handler does not dismiss the dialog.
        if (PayCheck.startPay(task.activity, null, null, PaylistActivity.getOrderResponse(task.activity).payInfo, "00") != 0) {
            Toast.makeText(task.activity, R.string.chinaBankpay_fail, Toast.LENGTH_LONG).show();
        }
    }
}
