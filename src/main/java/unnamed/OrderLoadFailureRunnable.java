/*
 * Shows the message of the exception OrderLoadTask caught while loading orders, in the order
 * view's activity, after being posted to the view's handler.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMyOrderView;

final class OrderLoadFailureRunnable implements Runnable {
    private OrderLoadTask loader;
    private Exception error;

    OrderLoadFailureRunnable(OrderLoadTask loader, Exception error) {
        this.loader = loader;
        this.error = error;
    }

    @Override
    public final void run() {
        WeShopMyOrderView.showMessage(this.loader.view, WeShopMyOrderView.getActivity(this.loader.view), this.error.getMessage());
    }
}
