/*
 * Row click handler made by MListViewAdapter that launches the row's MenuItem2 action on the list
 * view's activity through ActionLauncher.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.MListView;

final class MListViewItemClickListener implements View.OnClickListener {
	private MListViewAdapter adapter;
	private MenuItem2 item;

	MListViewItemClickListener(MListViewAdapter adapter, MenuItem2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		ActionLauncher.launch(MListView.getActivity( adapter.listView ), item.action, null);
	}
}
