/*
 * Hides the loading footer and appends a fetched conversation page to the list view's conversation
 * list. On page 1 it builds a new LastListAdapter over that list and sets it on the list. On later
 * pages it only notifies the existing adapter, which holds the same list.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopMessageLastListView;

import java.util.List;

public final class LastListUpdater implements Runnable {
	private WeShopMessageLastListView	listView;

	public LastListUpdater(WeShopMessageLastListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		WeShopMessageLastListView.getLoadingView(listView).setVisibility(View.GONE);
		// An empty page changes neither the list nor the adapter.
		if (WeShopMessageLastListView.getResult(listView).conversations.size() > 0) {
			for (ConversationItem conversation : (List<ConversationItem>) WeShopMessageLastListView.getResult(listView).conversations) {
				WeShopMessageLastListView.getConversations(listView).add(conversation);
			}
			if (WeShopMessageLastListView.getPage(listView) > 1) {
				WeShopMessageLastListView.getAdapter(listView).notifyDataSetChanged();
			} else {
				WeShopMessageLastListView.setAdapter(listView, new LastListAdapter(listView, WeShopMessageLastListView.getActivity(listView), WeShopMessageLastListView.getAdapterCallback(listView), WeShopMessageLastListView.getConversations(listView)));
				WeShopMessageLastListView.getListView(listView).setAdapter(WeShopMessageLastListView.getAdapter(listView));
			}
		}
	}
}
