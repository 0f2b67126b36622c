/*
 * Back-button handler that sets result code 60235 on the history view's activity; the conversation
 * list reloads from page 1 on that code.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

public final class HistoryBackButtonListener implements ClickListener {
	
	private WeShopMessageHistroyListView listView;
	
	public HistoryBackButtonListener(WeShopMessageHistroyListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onClick() {
		WeShopMessageHistroyListView.getActivity(listView).setResult(60235);
	}
}
