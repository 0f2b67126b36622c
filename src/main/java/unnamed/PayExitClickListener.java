/*
 * Dismisses the dialog, sets the activity result to the pay item's uiControl value, and finishes
 * the payment list activity.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.PaylistActivity;

public final class PayExitClickListener implements DialogInterface.OnClickListener {
	private PaylistActivity activity;
	
	public PayExitClickListener(PaylistActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(activity.actionItem.uiControl);
		activity.finish();
	}

}
