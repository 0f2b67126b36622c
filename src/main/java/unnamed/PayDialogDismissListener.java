/*
 * Click handler that only dismisses the dialog; the activity passed to the constructor is not
 * kept.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.WeShopPayActivity;

public final class PayDialogDismissListener implements DialogInterface.OnClickListener {
	public PayDialogDismissListener(WeShopPayActivity activity) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
