/*
 * Runnable posted by MListViewFetchTask when the server reports failure; it toasts the message
 * from the list view's stored result.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.view.MListView;

final class MListViewFailureToast implements Runnable {
	private MListViewFetchTask task;

	MListViewFailureToast(MListViewFetchTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(
				MListView.getActivity( task.listView ),
				MListView.getResult( task.listView ).result.message, Toast.LENGTH_SHORT)
				.show();
	}
}
