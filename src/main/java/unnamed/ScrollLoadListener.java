/*
 * Scroll listener that loads the next page of the list view when its last row becomes visible.
 */
package unnamed;

import cn.zhui.client3335973.view.CListView;

public final class ScrollLoadListener implements ScrollListener {
	private CListView view;
	
	public ScrollLoadListener(CListView view) {
		this.view = view;
	}

	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		/**
		 * 监听滚动到底部的事件，加载新数据
		 */
		if (visibleItemCount < totalItemCount) {
			// Only lists longer than the screen qualify, and the stored first visible row stops
			// repeated events at one position from starting more loads; e.g. with 8 of 20 rows
			// visible, the load fires at first row 12.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				if (firstVisibleItem != CListView.getLastFirstVisible(view)) {
					CListView.setLastFirstVisible(view, firstVisibleItem);

					if (CListView.getPage(view) < CListView.getPageCount(view) && !CListView.isLoading(view)) {
						CListView.setRefresh(view, false);
						CListView.nextPage(view);
						CListView.getFooterView(view)
								.setVisibility(
										android.view.View.VISIBLE);
						new Thread(CListView.getLoadTask(view)).start();
					}
				}
			}
		}
	}

}
