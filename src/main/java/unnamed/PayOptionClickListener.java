/*
 * Starts the payment for the tapped option according to its pay type, each time building an
 * OrderPayTask from the activity's order id and id list. Type 1 runs only when NetworkChecker
 * reports a connection and shows no dialog first. Types 2 to 4 first show a progress dialog stored
 * on the activity, which OrderPayTask later dismisses through dismissProgressDialog. Type 5 checks
 * for the plugin and either pays or asks the activity to offer a download. Other types do nothing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.WeShopPayActivity;

final class PayOptionClickListener implements View.OnClickListener {
	private int position;
	private PayOptionAdapter adapter;

	PayOptionClickListener(PayOptionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		switch (((PayOption) this.adapter.items.get(this.position)).payType) {
		case 1:
			NetworkChecker checker = new NetworkChecker(this.adapter.activity);
			// Without a network connection the tap does nothing visible here.
			if (checker.isAvailable()) {
				OrderPayTask task = new OrderPayTask(this.adapter.activity,
						WeShopPayActivity.getOrderIds(this.adapter.activity),
						WeShopPayActivity.getOrderId(this.adapter.activity), this.adapter.context,
						((PayOption) this.adapter.items.get(this.position)).payType);
				task.execute();
			}
			break;
		case 2:
			// The dialog is registered on the activity before the task runs, so it is already
			// showing when the result arrives.
			WeShopPayActivity
					.setProgressDialog(
							this.adapter.activity,
							ProgressDialog.show(this.adapter.activity, "",
									this.adapter.activity.getString(R.string.progress_paycheck)));
			OrderPayTask bankPayTask = new OrderPayTask(this.adapter.activity,
					WeShopPayActivity.getOrderIds(this.adapter.activity),
					WeShopPayActivity.getOrderId(this.adapter.activity), this.adapter.context,
					((PayOption) this.adapter.items.get(this.position)).payType);
			bankPayTask.execute();
			break;
		case 3:
			// Types 3 and 4 show the pay-goto message instead of the pay-check one.
			WeShopPayActivity
					.setProgressDialog(
							this.adapter.activity,
							ProgressDialog.show(this.adapter.activity, "",
									this.adapter.activity.getString(R.string.progress_paygoto)));
			OrderPayTask webPayTask = new OrderPayTask(this.adapter.activity,
					WeShopPayActivity.getOrderIds(this.adapter.activity),
					WeShopPayActivity.getOrderId(this.adapter.activity), this.adapter.context,
					((PayOption) this.adapter.items.get(this.position)).payType);
			webPayTask.execute();
			break;
		case 4:
			WeShopPayActivity
					.setProgressDialog(
							this.adapter.activity,
							ProgressDialog.show(this.adapter.activity, "",
									this.adapter.activity.getString(R.string.progress_paygoto)));
			OrderPayTask bankWebPayTask = new OrderPayTask(this.adapter.activity,
					WeShopPayActivity.getOrderIds(this.adapter.activity),
					WeShopPayActivity.getOrderId(this.adapter.activity), this.adapter.context,
					((PayOption) this.adapter.items.get(this.position)).payType);
			bankWebPayTask.execute();
			break;
		case 5:
			// A plugin-check dialog is stored first and then replaced by the pay-check dialog when
			// the plugin is installed.
			WeShopPayActivity.setProgressDialog(this.adapter.activity, WeShopPayActivity
					.createProgressDialog(this.adapter.activity, this.adapter.activity,
							this.adapter.activity.getString(R.string.dialog_uppay_plugin_check)));
			if (WeShopPayActivity.isPluginInstalled(this.adapter.activity)) {
				WeShopPayActivity.setProgressDialog(
					this.adapter.activity,
					ProgressDialog.show(
						this.adapter.activity, "",
						this.adapter.activity.getString(R.string.progress_paycheck)));
				OrderPayTask pluginPayTask = new OrderPayTask(this.adapter.activity,
					WeShopPayActivity.getOrderIds(this.adapter.activity),
					WeShopPayActivity.getOrderId(this.adapter.activity), this.adapter.context,
					((PayOption) this.adapter.items.get(this.position)).payType);
				pluginPayTask.execute();
			} else {
				// Without the plugin no payment task starts; the activity shows its plugin
				// download prompt instead.
				this.adapter.activity.showPluginDownloadDialog();
			}
			break;
		}
	}
}
