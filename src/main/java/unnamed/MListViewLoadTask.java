/*
 * Runnable that calls MListView.fetchPage for its list view when executed.
 */
package unnamed;

import cn.zhui.client3335973.view.MListView;

public final class MListViewLoadTask implements Runnable {
	private MListView listView;
	public MListViewLoadTask(MListView listView) {
		this.listView = listView;
	}
	@Override
	public final void run() {
		MListView.fetchPage( listView );
	}
}
