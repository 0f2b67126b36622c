/*
 * Posted by LoadCouponsTask when coupons exist. It shows the list, hides the empty view, and sets
 * a new CouponListAdapter over the page's current coupon list.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.MyCouponActivity;

/** 根据网络取得的数据，显示优惠券列表 */
final class ShowCouponListRunnable implements Runnable {

	/** 优惠券页面 */
	private LoadCouponsTask task;

	ShowCouponListRunnable(LoadCouponsTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void run() {
		MyCouponActivity.getListView(task.activity).setVisibility(View.VISIBLE);
		MyCouponActivity.getEmptyView(task.activity).setVisibility(View.GONE);
		MyCouponActivity.getListView(task.activity).setAdapter(
				new CouponListAdapter(
						task.activity,
						MyCouponActivity.getContext(task.activity),
						MyCouponActivity.getCoupons(task.activity)
				)
		);
	}
}
