/*
 * Load-more tap: shows the row's spinner, calls the list view's showLoading, then runs the shared
 * history loader on a new thread, which fetches whatever page getPage returns at that moment.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

final class HistoryLoadMoreClickListener implements View.OnClickListener {

	private HistoryAdapter adapter;

	HistoryLoadMoreClickListener(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		v.findViewById(R.id.weshop_message_history_loading).setVisibility(View.VISIBLE);
		WeShopMessageHistroyListView.showLoading(adapter.listView);
		new Thread(WeShopMessageHistroyListView.getLoader(adapter.listView)).start();
	}
}
