package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.view.MListView;

/**
 * Shows the result's message; it is only posted when the result reports failure.
 */
final class MListViewSuccessToast implements Runnable {
	private MListViewFetchTask task;

	MListViewSuccessToast(MListViewFetchTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(
				MListView.getActivity( task.listView ),
				MListView.getResult( task.listView ).result.message, 0)
				.show();
	}
}
