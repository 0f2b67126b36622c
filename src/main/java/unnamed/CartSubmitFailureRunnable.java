/*
 * CartSubmitTask posts this to the cart view's handler when the server reports a failed
 * submission; it shows that result's status message in the cart's activity.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopOrderCartView;

final class CartSubmitFailureRunnable implements Runnable {
    private CartSubmitTask submitTask;
    private SubmitResult result;

    CartSubmitFailureRunnable(CartSubmitTask submitTask, SubmitResult result) {
        this.submitTask = submitTask;
        this.result = result;
    }

    @Override
    public final void run() {
        WeShopOrderCartView.showMessage(this.submitTask.submitter.listener.view, WeShopOrderCartView.getActivity(this.submitTask.submitter.listener.view), this.result.status.message);
    }
}
