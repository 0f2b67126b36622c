/*
 * Click handler that marks the detail result's action at index 1 disabled and then launches that
 * same action through ActionLauncher; the actions list must hold at least two entries.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopOrderDetailPage;

public final class ReselectPaymentClickListener implements View.OnClickListener {
	private WeShopOrderDetailPage page;

	public ReselectPaymentClickListener(
			WeShopOrderDetailPage page) {
		this.page = page;
	}

	public final void onClick(View clickedView) {
		((ActionItem) WeShopOrderDetailPage.getDetailResult(this.page).actions.get(1)).enabled = false;
		// The launched object is the one just changed, so the launcher already sees it disabled.
		ActionLauncher
				.launch(WeShopOrderDetailPage.getActivity(this.page),
						(ActionItem) WeShopOrderDetailPage.getDetailResult(this.page).actions.get(1),
						null);
	}
}
