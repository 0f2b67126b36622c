/*
 * Calls MyCouponActivity.loadCoupons on the stored page, the same call RefreshCouponsTask makes.
 */
package unnamed;

import cn.zhui.client3335973.MyCouponActivity;

/** 重新请求网络刷新 */
public final class RetryCouponsTask implements Runnable {

	/** 优惠券页面 */
	private MyCouponActivity activity;

	public RetryCouponsTask(MyCouponActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		MyCouponActivity.loadCoupons(activity);
	}

}
