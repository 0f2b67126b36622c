/*
 * Runnable that triggers MListView.fetchPage for the list view it holds.
 */
package unnamed;

import cn.zhui.client3335973.view.MListView;

public final class MListViewRefreshTask implements Runnable {
	private MListView listView;
	public MListViewRefreshTask(MListView listView) {
		this.listView = listView;
	}
	@Override
	public final void run() {
		MListView.fetchPage( listView );
	}
}
