/*
 * Runs on the handler's thread after a page of orders has loaded. It hides the loading view,
 * appends the page's orders to the view's order list, shows them in the list view, and then clears
 * the view's loading flag.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopMyOrderView;

import java.util.Iterator;

public final class OrderListUpdater implements Runnable {
    private WeShopMyOrderView view;

    public OrderListUpdater(WeShopMyOrderView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        WeShopMyOrderView.getLoadingView(this.view).setVisibility(View.GONE);
        if (WeShopMyOrderView.getOrderResult(this.view).orders.size() > 0) {
            Iterator itr = WeShopMyOrderView.getOrderResult(this.view).orders.iterator();
            while (itr.hasNext()) {
                WeShopMyOrderView.getOrders(this.view).add((MyOrder) itr.next());
            }
            // Page 1 creates a new adapter over the order list and attaches it to the list view,
            // while later pages reuse the adapter and only refresh it. An empty page changes
            // neither, but the loading flag is still cleared.
            if (WeShopMyOrderView.getPage(this.view) > 1) {
                WeShopMyOrderView.getAdapter(this.view).items = WeShopMyOrderView.getOrders(this.view);
                WeShopMyOrderView.getAdapter(this.view).notifyDataSetChanged();
            } else {
                WeShopMyOrderView.setAdapter(this.view, new MyOrderAdapter(
                		this.view, WeShopMyOrderView.getActivity(this.view), WeShopMyOrderView.getAdapterCallback(this.view), WeShopMyOrderView.getOrders(this.view)));
                WeShopMyOrderView.getListView(this.view).setAdapter(WeShopMyOrderView.getAdapter(this.view));
            }
        }
        WeShopMyOrderView.setLoading(this.view, false);
    }
}
