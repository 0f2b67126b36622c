/*
 * After a successful redemption, closes the progress dialog on the handler's thread and passes the
 * response data to MyCouponActivity.showDrawResult.
 */
package unnamed;

import cn.zhui.client3335973.MyCouponActivity;

/** 兑换优惠卷成功时，更新界面 */
final class DrawSuccessRunnable implements Runnable {

	/** 优惠卷页面 */
	private DrawCouponTask task;
	/** 优惠券获取结果 */
	private DrawCouponResponse result;

	DrawSuccessRunnable(DrawCouponTask task, DrawCouponResponse result) {
		super();
		this.task = task;
		this.result = result;
	}

	@Override
	public final void run() {
		MyCouponActivity.getProgressDialog(task.activity).dismiss();
		MyCouponActivity.showDrawResult(task.activity, result.data);
	}

}
