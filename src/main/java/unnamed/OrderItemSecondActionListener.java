/*
 * When the line's second button is tapped, launches entry 1 of the line's actions in the adapter's
 * activity. The list must hold at least two actions by then, or get(1) throws.
 */
package unnamed;

import android.view.View;

/** A product line's second button: runs the line's action 1. */
public final class OrderItemSecondActionListener implements View.OnClickListener {
    private final ShopOrderAdapter adapter;
    private final OrderItem line;

    public OrderItemSecondActionListener(ShopOrderAdapter adapter, OrderItem line) {
        this.adapter = adapter;
        this.line = line;
    }

    @Override
    public final void onClick(View v) {
        ActionLauncher.launch(adapter.activity, line.actions.get(1), null);
    }
}
