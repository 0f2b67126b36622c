/*
 * Handles a tap on one grid cell by launching exactly one of the item's actions through
 * ActionLauncher in the adapter's activity.
 */
package unnamed;

import android.view.View;

/** A grid item's tap: runs its default action, else its first one. */
final class GridItemCellClickListener implements View.OnClickListener {
    private GridItemCellAdapter owner;
    private GridItem item;

    GridItemCellClickListener(GridItemCellAdapter owner, GridItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // An item with no actions ignores the tap, which also keeps get(0) below from throwing.
        if (item.actions.isEmpty()) {
            return;
        }
        ActionItem open = item.actions.get(0);
        // The first action flagged isDefault wins. For example, [A, B(default), C(default)] opens
        // B, and [A, B] with no flag opens A.
        for (ActionItem action : item.actions) {
            if (action.isDefault) {
                open = action;
                break;
            }
        }
        ActionLauncher.launch(owner.activity, open, null);
    }
}
