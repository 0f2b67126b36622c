/*
 * Shows the status message of the view's current order result. OrderLoadTask posts this when the
 * server reports that loading failed.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMyOrderView;

final class OrderLoadErrorRunnable implements Runnable {
    private OrderLoadTask loader;

    OrderLoadErrorRunnable(OrderLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        WeShopMyOrderView.showMessage(this.loader.view, WeShopMyOrderView.getActivity(this.loader.view), WeShopMyOrderView.getOrderResult(this.loader.view).status.message);
    }
}
