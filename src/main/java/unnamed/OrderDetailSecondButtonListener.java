/*
 * Click handler that launches its stored action through ActionLauncher with the detail page's
 * activity and a null third argument, the same call OrderActionClickListener makes.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopOrderDetailPage;

public final class OrderDetailSecondButtonListener implements View.OnClickListener {
	private WeShopOrderDetailPage page;
	private ActionItem action;

	public OrderDetailSecondButtonListener(
			WeShopOrderDetailPage page,
			ActionItem action) {
		this.page = page;
		this.action = action;
	}

	public final void onClick(View clickedView) {
		ActionLauncher.launch(WeShopOrderDetailPage.getActivity(this.page),
				this.action, null);
	}
}
