/*
 * Posted by LoadMoreCouponsTask after the coupon list changes; it asks the coupon page to refresh
 * its list.
 */
package unnamed;

import cn.zhui.client3335973.MyCouponActivity;

final class RefreshListRunnable implements Runnable {

	/** 优惠券界面 */
	private LoadMoreCouponsTask task;

	RefreshListRunnable(LoadMoreCouponsTask task) {
		super();
		this.task = task;
	}

	public final void run() {
		MyCouponActivity.refreshList(task.activity);
	}
}
