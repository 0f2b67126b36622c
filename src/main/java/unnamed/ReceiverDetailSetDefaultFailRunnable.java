/*
 * Shows the failed ApiResult's message in a short toast. The activity is found with
 * WeShopReceiverAddressDetailView.getActivity, applied to the view reached through the task's
 * outer object.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.view.WeShopReceiverAddressDetailView;

/** Shows why setting the default address failed, on the UI thread. */
final class ReceiverDetailSetDefaultFailRunnable implements Runnable {
    private ReceiverDetailSetDefaultTask task;
    private ApiResult result;

    ReceiverDetailSetDefaultFailRunnable(ReceiverDetailSetDefaultTask task, ApiResult result) {
        this.task = task;
        this.result = result;
    }

    public final void run() {
        Toast.makeText(WeShopReceiverAddressDetailView.getActivity(this.task.outer.view), this.result.message, Toast.LENGTH_SHORT).show();
    }
}
