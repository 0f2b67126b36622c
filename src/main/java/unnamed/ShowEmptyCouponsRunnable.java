/*
 * Posted by LoadCouponsTask when no coupons came back; it hides the coupon list and shows the
 * empty view instead.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.MyCouponActivity;

final class ShowEmptyCouponsRunnable implements Runnable {

	/** 优惠券页面 */
	private LoadCouponsTask task;

	ShowEmptyCouponsRunnable(LoadCouponsTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void run() {
		MyCouponActivity.getListView(task.activity).setVisibility(View.GONE);
		MyCouponActivity.getEmptyView(task.activity).setVisibility(View.VISIBLE);
	}
}
