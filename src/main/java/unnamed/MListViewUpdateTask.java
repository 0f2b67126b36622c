/*
 * Merges the last fetched page into the list view's items and binds them to the adapter.
 */
package unnamed;

import cn.zhui.client3335973.view.MListView;

public final class MListViewUpdateTask implements Runnable {
	private MListView listView;
	public MListViewUpdateTask(MListView listView) {
		this.listView = listView;
	}
	@Override
	public final void run() {
		// Pages after the first are appended to the current list; page 1 replaces it, for example
		// after a refresh.
		if (MListView.getCurrentPage( listView ) > 1) {
			MListView.getItems( listView ).addAll( MListView.getResult( listView ).items );		
		} else {
			MListView.setItems( listView, MListView.getResult( listView ).items );
		}
		// The first update creates the adapter and attaches it; later ones point it at the current
		// list and notify it.
		if ( MListView.getAdapter( listView ) == null) {
			MListView.setAdapter( listView, new MListViewAdapter(
					listView, MListView.getActivity( listView ), MListView.getCallback( listView ), MListView.getItems( listView ) ) );
			MListView.getListView( listView ).setAdapter( MListView.getAdapter( listView ) );
		} else {
			MListView.getAdapter( listView ).items = MListView.getItems( listView );
			MListView.getAdapter( listView ).notifyDataSetChanged();
		}
	}
}
