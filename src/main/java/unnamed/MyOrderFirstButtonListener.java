package unnamed;

import android.view.View;

/** An order row's first button: runs the order's first action at once. */
public final class MyOrderFirstButtonListener implements View.OnClickListener {
    private final MyOrderAdapter adapter;
    private final MyOrder order;

    public MyOrderFirstButtonListener(MyOrderAdapter adapter, MyOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        // Needs at least one action; an empty list throws IndexOutOfBoundsException.
        ActionLauncher.launch(adapter.activity, order.actions.get(0), null);
    }
}
