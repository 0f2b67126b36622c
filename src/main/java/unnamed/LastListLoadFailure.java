/*
 * Posted to the handler when the conversation fetch returns an unsuccessful status; shows the
 * stored result's status message through checkDialog.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMessageLastListView;

final class LastListLoadFailure implements Runnable {
	
	private LastListLoader loader;
	
	LastListLoadFailure(LastListLoader loader) {
		this.loader = loader;
	}
	
	public void run() {
		WeShopMessageLastListView.checkDialog(loader.listView, WeShopMessageLastListView.getActivity(loader.listView), WeShopMessageLastListView.getResult(loader.listView).status.message);
	}
}
