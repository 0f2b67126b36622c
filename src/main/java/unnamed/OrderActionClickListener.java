/*
 * Click handler that launches its stored order action through ActionLauncher with the detail
 * page's activity and null as the third argument.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopOrderDetailPage;

public final class OrderActionClickListener implements View.OnClickListener {
	private WeShopOrderDetailPage page;
	private ActionItem action;

	public OrderActionClickListener(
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
