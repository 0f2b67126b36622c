/*
 * Applies a loaded personal info result to the personal center view: it marks the state loaded,
 * stores the count in the state while showing it after the quantity label, and sets the status
 * text to the loaded string.
 */
package unnamed;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopPersonalCenterView;

final class PersonalInfoUpdater implements Runnable {
	private LoadPersonalInfoTask task;
	private PersonalInfoResult info;

	PersonalInfoUpdater(LoadPersonalInfoTask owner, PersonalInfoResult infoResult) {
		this.task = owner;
		this.info = infoResult;
	}

	public final void run() {
		WeShopPersonalCenterView.getState(this.task.view).loaded = true;
		// The label shows the user's order count of this load.
		WeShopPersonalCenterView.getCountText(this.task.view).setText(
				WeShopPersonalCenterView.getContext(this.task.view)
						.getResources().getString(R.string.cart_item_quantity)
						+ ' ' 
						+ (WeShopPersonalCenterView.getState(this.task.view).count = this.info.count));
		WeShopPersonalCenterView.getStatusText(this.task.view).setText(WeShopPersonalCenterView.getContext(this.task.view)
			.getResources().getString(R.string.state_loaded));
		// A null info keeps the info from an earlier load instead of clearing it.
		if (info.info != null) {
			WeShopPersonalCenterView.getState(this.task.view).info = this.info.info;
		}
	}
}
