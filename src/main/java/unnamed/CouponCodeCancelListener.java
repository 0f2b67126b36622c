/*
 * Closes the given dialog on click and does nothing else; the activity argument is accepted but
 * not stored.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.zhui.client3335973.MyCouponActivity;

/** 直接关闭对话框的点击事件监听器 */
public final class CouponCodeCancelListener implements View.OnClickListener {

	/** 对话框对象 */
	private Dialog dialog;

	public CouponCodeCancelListener(MyCouponActivity activity, Dialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
