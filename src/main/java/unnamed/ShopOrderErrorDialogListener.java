/*
 * Dialog button handler that only dismisses the dialog; the submit view argument is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopOrderSubmitView;

public final class ShopOrderErrorDialogListener implements
		DialogInterface.OnClickListener {
	public ShopOrderErrorDialogListener(WeShopOrderSubmitView submitView) {}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
