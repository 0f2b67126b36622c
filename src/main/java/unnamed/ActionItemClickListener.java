/*
 * Opens a grid cell's action in the adapter's activity through ActionLauncher.launch, with no
 * group, so no tabs come with the page.
 */
package unnamed;

import android.view.View;

/** Opens a home-grid cell's action. */
final class ActionItemClickListener implements View.OnClickListener {
    private final ItemAdapter adapter;
    private final ActionItem item;

    ActionItemClickListener(ItemAdapter adapter, ActionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(View view) {
        ActionLauncher.launch(adapter.activity, item, null);
    }
}
