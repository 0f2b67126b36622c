/*
 * Fetches the user's coupon list on a worker thread and stores it on the coupon page. It then
 * posts ShowCouponListRunnable or ShowEmptyCouponsRunnable to the page's handler, depending on
 * whether any coupons came back.
 */
package unnamed;

import android.content.Context;

import cn.zhui.client3335973.MyCouponActivity;

/** 从网络获取优惠券 */
public final class LoadCouponsTask implements Runnable {

	/** 优惠券页面 */
	final MyCouponActivity activity;
	
	public LoadCouponsTask(MyCouponActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Context context = MyCouponActivity.getContext(activity);
			String callUrl = UrlBuilder.getBaseUrl(context, "") + "/weshop/coupon/wsusercouponlist.json?ft=-2"
					+ UrlBuilder.getCommonParams(context);
			CouponListResponse couponsResponse = new CouponListResponse(
					HttpClient.request(context, callUrl, 0, true, false));
			// A failed status posts nothing and an exception is only printed, so the page keeps
			// whatever it showed before.
			if (couponsResponse.status.success) {
				MyCouponActivity.setCoupons(activity, couponsResponse.coupons);
				if (MyCouponActivity.getCoupons(activity) != null
						&& MyCouponActivity.getCoupons(activity).size() > 0) {
					MyCouponActivity.getHandler(activity).post(new ShowCouponListRunnable(this));
				} else {
					MyCouponActivity.getHandler(activity).post(new ShowEmptyCouponsRunnable(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
