package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

/** The chat's send button: sends the typed message on a new thread. */
public final class HistorySendClickListener implements View.OnClickListener {
    /**
     * Package-visible so the send task can reach the list view through this listener.
     */
    final WeShopMessageHistroyListView historyView;

    public HistorySendClickListener(WeShopMessageHistroyListView historyView) {
        this.historyView = historyView;
    }

    public void onClick(View v) {
        // Each tap starts a new thread, so the send work never runs on the UI thread.
        new Thread(new MessageSendTask(this)).start();
    }
}
