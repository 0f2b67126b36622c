/*
 * Runs on the coupon page's handler after a failed redemption: it closes the progress dialog, then
 * shows the server's status message in a short toast.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.MyCouponActivity;

final class DrawFailureRunnable implements Runnable {

	/** 优惠卷页面 */
	private DrawCouponTask task;
	/** 优惠券获取结果 */
	private DrawCouponResponse result;

	DrawFailureRunnable(DrawCouponTask task, DrawCouponResponse result) {
		super();
		this.task = task;
		this.result = result;
	}

	@Override
	public final void run() {
		MyCouponActivity.getProgressDialog(task.activity).dismiss();
		Toast.makeText(MyCouponActivity.getContext(task.activity),
				result.status.message, Toast.LENGTH_SHORT).show();
	}

}
