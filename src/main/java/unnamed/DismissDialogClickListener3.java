package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopOrderSubmitView;

/**
 * Dialog button listener that only dismisses the dialog; the view argument is not kept.
 */
public final class DismissDialogClickListener3 implements
		DialogInterface.OnClickListener {
	public DismissDialogClickListener3(WeShopOrderSubmitView submitView) {}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
