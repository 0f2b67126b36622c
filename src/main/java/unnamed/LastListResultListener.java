/*
 * When a child screen returns result code 60235, the code the history back button sets, this
 * empties the conversation list and refreshes the adapter if one exists. It then resets to page 1
 * and reloads on a new thread. Other result codes are ignored.
 */
package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.view.WeShopMessageLastListView;

public final class LastListResultListener implements ActivityResultListener {
	
	private WeShopMessageLastListView listView;
	
	public LastListResultListener(WeShopMessageLastListView listView){
		this.listView=listView;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 60235) {
			WeShopMessageLastListView.getConversations(listView).clear();
			if (WeShopMessageLastListView.getAdapter(listView) != null)
				WeShopMessageLastListView.getAdapter(listView).notifyDataSetChanged();
			WeShopMessageLastListView.setPage(listView, 1);
			new Thread(WeShopMessageLastListView.getLoader(listView)).start();
		}
	}
}
