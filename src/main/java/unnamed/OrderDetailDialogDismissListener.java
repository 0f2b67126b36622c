/*
 * Dialog button handler that only dismisses the dialog; the page passed to the constructor is not
 * kept.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopOrderDetailPage;

public final class OrderDetailDialogDismissListener implements DialogInterface.OnClickListener {
	public OrderDetailDialogDismissListener(WeShopOrderDetailPage page) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
