/*
 * Posted to the handler after the conversation fetch throws; shows the exception's message through
 * the list view's checkDialog.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMessageLastListView;

final class LastListLoadError implements Runnable {
	
	private LastListLoader loader;
	private Exception error;
	
	LastListLoadError(LastListLoader loader, Exception error) {
		this.loader = loader;
		this.error = error;
	}
	
	public void run() {
		WeShopMessageLastListView.checkDialog(loader.listView, WeShopMessageLastListView.getActivity(loader.listView), error.getMessage());
	}
}
