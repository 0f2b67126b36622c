/*
 * Click handler for a chat avatar that builds an ActionItem on the spot and passes it to
 * ActionLauncher with the adapter's activity.
 */
package unnamed;

import android.view.View;

/** A chat avatar: opens that user's home page (200009). */
final class AvatarClickListener implements View.OnClickListener {
    private final HistoryAdapter adapter;
    private final HistoryMessage item;

    AvatarClickListener(HistoryAdapter adapter, HistoryMessage item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        ActionItem action = new ActionItem();
        action.type = 200009;
        // The leading ampersand shapes it as a query fragment; for example, userId 42 gives
        // "&hpUid=42".
        action.actionParam = "&hpUid=" + item.userId;
        ActionLauncher.launch(adapter.activity, action, null);
    }
}
