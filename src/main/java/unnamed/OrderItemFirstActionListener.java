/*
 * When the line's first button is tapped, launches entry 0 of the line's actions in the adapter's
 * activity. The list must hold at least one action by then, or get(0) throws.
 */
package unnamed;

import android.view.View;

/** A product line's first button: runs the line's action 0. */
public final class OrderItemFirstActionListener implements View.OnClickListener {
    private final ShopOrderAdapter adapter;
    private final OrderItem line;

    public OrderItemFirstActionListener(ShopOrderAdapter adapter, OrderItem line) {
        this.adapter = adapter;
        this.line = line;
    }

    @Override
    public final void onClick(View v) {
        ActionLauncher.launch(adapter.activity, line.actions.get(0), null);
    }
}
