package unnamed;

import android.view.View;

/** A news row's tap: opens the action its entry links to. */
final class ModuleItemClickListener implements View.OnClickListener {
    private ItemListAdapter owner;
    private ModuleItem item;

    ModuleItemClickListener(ItemListAdapter owner, ModuleItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // ModuleItem always builds link and its action, so this does no null check.
        ActionLauncher.launch(owner.context, item.link.action, null);
    }
}
