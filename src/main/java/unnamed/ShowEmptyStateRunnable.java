/*
 * Posted by LoadMoreCouponsTask when the merged coupon list is null or empty; it hides the list
 * and shows the empty view.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.MyCouponActivity;

final class ShowEmptyStateRunnable implements Runnable {

	/** 优惠券界面 */
	private LoadMoreCouponsTask task;

	ShowEmptyStateRunnable(LoadMoreCouponsTask task) {
		super();
		this.task = task;
	}

	public final void run() {
		MyCouponActivity.getListView(task.activity).setVisibility(View.GONE);
		MyCouponActivity.getEmptyView(task.activity).setVisibility(View.VISIBLE);
	}
}
