/*
 * Dialog button handler that starts the payment plug-in again with the pay info of the order
 * response held by the task's activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.WeShopPayActivity;

/** Starts the bank plug-in again for the same trade number. */
final class RetryListener implements DialogInterface.OnClickListener {
    private final OrderPayTask task;

    RetryListener(OrderPayTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A non-zero return from PayCheck.startPay means the plug-in did not start, so a long
        // toast reports the plug-in error.
        if (PayCheck.startPay(task.activity, null, null, WeShopPayActivity.getOrderResponse(task.activity).payInfo, "00") != 0) {
            Toast.makeText(task.activity, R.string.error_plugin, Toast.LENGTH_LONG).show();
        }
    }
}
