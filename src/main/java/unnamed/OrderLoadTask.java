/*
 * Loads one page of orders, 20 per page, for the activity's current action parameter and the
 * view's page number, and stores the result on the view. The loading flag is set first. Both
 * failure paths clear it before posting a message to the handler; a successful load leaves it set
 * and calls showOrders.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMyOrderView;

public final class OrderLoadTask implements Runnable {
    final WeShopMyOrderView view;

    public OrderLoadTask(WeShopMyOrderView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        WeShopMyOrderView.setLoading(this.view, true);

        try {
            WeShopMyOrderView.setOrderResult(this.view, ApiClient.getOrderList(WeShopMyOrderView.getActivity(this.view), WeShopMyOrderView.getActivity(this.view).currentAction.actionParam, 20, WeShopMyOrderView.getPage(this.view)));
            if (!WeShopMyOrderView.getOrderResult(this.view).status.success) {
                WeShopMyOrderView.setLoading(this.view, false);
                WeShopMyOrderView.getHandler(this.view).post(new OrderLoadErrorRunnable(this));
            } else {
                WeShopMyOrderView.showOrders(this.view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeShopMyOrderView.setLoading(this.view, false);
            WeShopMyOrderView.getHandler(this.view).post(new OrderLoadFailureRunnable(this, e));
        }
    }
}
