/*
 * Runnable that shows a short toast with the exception's message on the list view's activity;
 * MListViewFetchTask posts it when fetching throws.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.view.MListView;

final class MListViewErrorToast implements Runnable {
	private MListViewFetchTask task;
	private Exception exception;

	MListViewErrorToast(MListViewFetchTask task, Exception exception) {
		this.task = task;
		this.exception = exception;
	}

	@Override
	public final void run() {
		Toast.makeText(MListView.getActivity( task.listView ),
				exception.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
