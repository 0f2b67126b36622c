package unnamed;

import android.view.View;

/** Opens the action of a product of the shop home grid. */
final class ShopHomeItemClickListener implements View.OnClickListener {
    private final ShopHomeAdapter adapter;
    private final MenuItem2 item;

    ShopHomeItemClickListener(ShopHomeAdapter adapter, MenuItem2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Launches from the adapter's activity. The clicked view is not used.
        ActionLauncher.launch(adapter.activity, item.action, null);
    }
}
