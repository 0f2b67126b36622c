/*
 * Starts a PayTask for the tapped item with the activity's actionItem and the item's pay type.
 * Type 1 runs only when the network is available and shows no dialog. Type 2 first shows a
 * pay-check progress dialog stored on the activity. Other types do nothing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import cn.zhui.client3335973.PaylistActivity;
import cn.zhui.client3335973.R;

final class PaylistClickListener implements View.OnClickListener {
	private int position;
	private PaylistAdapter adapter;

	PaylistClickListener(PaylistAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		switch (((PaylistItem) this.adapter.items.get(this.position)).payType) {
		case 1:
			NetworkChecker checker = new NetworkChecker(this.adapter.activity);
			if (checker.isAvailable()) {
				PayTask task = new PayTask(this.adapter.activity,
				this.adapter.activity.actionItem, this.adapter.context,
					((PaylistItem) this.adapter.items.get(this.position)).payType);
				task.execute();
			}
			break;
		case 2:
			PaylistActivity.setProgressDialog(this.adapter.activity,
				ProgressDialog.show(this.adapter.activity, "",
					this.adapter.activity.getString(R.string.progress_paycheck)));
			PayTask bankPayTask = new PayTask(this.adapter.activity,
				this.adapter.activity.actionItem, this.adapter.context,
				((PaylistItem) this.adapter.items.get(this.position)).payType);
			bankPayTask.execute();
			break;
		}
	}
}
