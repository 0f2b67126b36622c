package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopMessageLastListView;

/**
 * Fetches the next conversation page when the last row becomes visible.
 */
public final class LastListScrollListener implements ScrollListener {
	private WeShopMessageLastListView listView;
	
	public LastListScrollListener(WeShopMessageLastListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onScroll(int firstVisible, int visibleCount, int totalCount) {
		// The list has to be longer than the screen, scrolled to the end, below the page limit and
		// idle; page is incremented and loading set before the load starts, so a repeated callback
		// starts no second load.
		if (visibleCount < totalCount && firstVisible + visibleCount == totalCount && WeShopMessageLastListView.getPage(listView) < WeShopMessageLastListView.getMaxPage(listView) && !WeShopMessageLastListView.isLoading(listView)) {
			WeShopMessageLastListView.incrementPage(listView);
			WeShopMessageLastListView.setLoading(listView, true);
			WeShopMessageLastListView.getLoadingView(listView).setVisibility(View.VISIBLE);
			new Thread(WeShopMessageLastListView.getLoader(listView)).start();
		}
	}
}
