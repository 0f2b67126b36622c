/*
 * Reloads coupons by calling MyCouponActivity.loadCoupons on the stored page, the same call
 * RetryCouponsTask makes.
 */
package unnamed;

import cn.zhui.client3335973.MyCouponActivity;

/** 网络刷新优惠卷列表 */
public final class RefreshCouponsTask implements Runnable {

	/** 优惠卷页面 */
	private MyCouponActivity activity;

	public RefreshCouponsTask(MyCouponActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		MyCouponActivity.loadCoupons(activity);
	}

}
