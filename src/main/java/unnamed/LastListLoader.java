/*
 * Fetches one page of conversations in the background, 20 per page, for the list view's current
 * page. The result is stored on the list view before its status is checked. An unsuccessful status
 * posts LastListLoadFailure. An exception is logged, clears the loading flag and posts
 * LastListLoadError. Success calls onLoadComplete.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMessageLastListView;

public final class LastListLoader implements Runnable {
	
	final WeShopMessageLastListView listView;
	
	public LastListLoader(WeShopMessageLastListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		WeShopMessageLastListView.setLoading(listView, true);
		try {
			WeShopMessageLastListView.setResult(listView, ApiClient.fetchConversations(WeShopMessageLastListView.getActivity(listView), 20, WeShopMessageLastListView.getPage(listView)));
			if (!WeShopMessageLastListView.getResult(listView).status.success) {
				WeShopMessageLastListView.getHandler(listView).post(new LastListLoadFailure(this));
				return;
			}

			WeShopMessageLastListView.onLoadComplete(listView);
		} catch (Exception e) {
			e.printStackTrace();
			WeShopMessageLastListView.setLoading(listView, false);
			WeShopMessageLastListView.getHandler(listView).post(new LastListLoadError(this, e));
		}
	}
}
