package unnamed;

import android.view.View;

/** A row tap: an order of my orders opens its detail, a product line of the detail opens the product. */
public final class OrderItemClickListener implements View.OnClickListener {
    private MyOrderAdapter orderAdapter;
    private MyOrder order;
    private ShopOrderAdapter lineAdapter;
    private OrderItem line;

    public OrderItemClickListener(MyOrderAdapter adapter, MyOrder order) {
        this.orderAdapter = adapter;
        this.order = order;
    }

    public OrderItemClickListener(ShopOrderAdapter adapter, OrderItem line) {
        this.lineAdapter = adapter;
        this.line = line;
    }

    @Override
    public final void onClick(View v) {
        // Only the my-orders constructor sets order, so a null order means this listener was built
        // for a product line.
        if (order != null) {
            // Opens the order's detail through the adapter's view.
            new WeShopMyOrderForwarder(orderAdapter.view).showOrder(order);
        } else {
            ActionLauncher.launch(lineAdapter.activity, line.product, null);
        }
    }
}
