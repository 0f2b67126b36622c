/*
 * Click handler that dismisses the dialog given at construction, not anything tied to the clicked
 * view; the submit view argument is not kept.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.zhui.client3335973.view.WeShopOrderSubmitView;

public final class ShopOrderRangeCancelListener implements View.OnClickListener {
	private Dialog dialog;

	public ShopOrderRangeCancelListener(WeShopOrderSubmitView submitView, Dialog dialog) {
		this.dialog = dialog;
	}
	public final void onClick(View clickedView) {
		dialog.dismiss();
	}
}
