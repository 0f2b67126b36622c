/*
 * Opens the chat page for one conversation row. It builds an ActionItem of the chat view's type
 * that carries the row's id and name, turns it into an intent through ActionLauncher, and starts
 * it for a result from the adapter's activity.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

/** A conversation row: opens the chat with that user; its result 60235 reloads the list. */
final class ConversationClickListener implements View.OnClickListener {
    private final LastListAdapter adapter;
    private final ConversationItem item;

    ConversationClickListener(LastListAdapter adapter, ConversationItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        ActionItem action = new ActionItem();
        action.type = WeShopMessageHistroyListView.TYPE;
        action.id = item.id;
        action.title = item.name;
        // Request code 60234 marks this launch when the result comes back to the activity's
        // onActivityResult.
        adapter.activity.startActivityForResult(ActionLauncher.pageIntent(adapter.activity, action, null), 60234);
    }
}
