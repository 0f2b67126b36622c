/*
 * Starts loading the next order page when the list is longer than the screen and scrolled to its
 * end. The first visible position is remembered, so repeated callbacks at the same spot start
 * nothing. A load starts only below the page limit and when no load is running.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopMyOrderView;

public final class OrderScrollListener implements ScrollListener {
	
	private WeShopMyOrderView orderView;
	
	public OrderScrollListener(WeShopMyOrderView orderView) {
		this.orderView = orderView;
	}

	@Override
	public void onScroll(int firstVisible, int visibleCount, int totalCount) {
		if (visibleCount < totalCount && firstVisible + visibleCount == totalCount && firstVisible != WeShopMyOrderView.getLastPosition(orderView)) {
			WeShopMyOrderView.setLastPosition(orderView, firstVisible);
			if (WeShopMyOrderView.getPage(orderView) < WeShopMyOrderView.getMaxPage(orderView) && !WeShopMyOrderView.isLoading(orderView)) {
				WeShopMyOrderView.incrementPage(orderView);
				WeShopMyOrderView.getLoadingView(orderView).setVisibility(View.VISIBLE);
				new Thread(WeShopMyOrderView.getLoader(orderView)).start();
			}
		}
	}
}
