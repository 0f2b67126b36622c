/*
 * Fetches the order form totals for the form action's parameter and the chosen receiver. It then
 * posts an OrderTotalsUpdater with the result to the submit view's handler, so the result is
 * applied on that handler's thread.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopOrderSubmitView;

/** Asks the server for the coupon and freight totals of the single-item order to a receiver. */
final class ReceiverFreightTask implements Runnable {
    final SubmitReceiverResultListener parent;
    private ReceiverAddress receiver;

    ReceiverFreightTask(SubmitReceiverResultListener parent, ReceiverAddress receiver) {
        this.parent = parent;
        this.receiver = receiver;
    }

    public final void run() {
        try {
            FreightResult result = ApiClient.fetchOrderFormTotals(WeShopOrderSubmitView.getActivity(this.parent.view),
                    WeShopOrderSubmitView.getSubmitFormInfo(this.parent.view).action.actionParam, this.receiver);
            WeShopOrderSubmitView.getHandler(this.parent.view).post(new OrderTotalsUpdater(this, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
