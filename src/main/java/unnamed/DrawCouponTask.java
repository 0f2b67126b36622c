/*
 * Redeems one coupon code over the network on a worker thread and reports back through the coupon
 * page's handler. A successful status posts DrawSuccessRunnable and a failed status posts
 * DrawFailureRunnable, and both receive the parsed response. Each of these paths, including the
 * exception path, dismisses the page's progress dialog.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import cn.zhui.client3335973.MyCouponActivity;
import cn.zhui.client3335973.R;

/** 请求领取优惠券的异步线程 */
public final class DrawCouponTask implements Runnable {

	/** 优惠券页面 */
	final MyCouponActivity activity;
	
	/** 优惠券标识码 */
	private String couponKey;

	public DrawCouponTask(MyCouponActivity activity, String couponKey) {
		super();
		this.activity = activity;
		this.couponKey = couponKey;
	}

	@Override
	public final void run() {
		try {
			Context context = MyCouponActivity.getContext(activity);
			// The code goes in the key query parameter, and the shared parameters are appended
			// directly after it.
			String callUrl = UrlBuilder.getBaseUrl(context, "") + "/weshop/coupon/WsDrawCoupon.json?key="
					+ couponKey + UrlBuilder.getCommonParams(context);
			DrawCouponResponse couponsResponse = new DrawCouponResponse(
					HttpClient.request(context, callUrl, 0, true, false));
			if (couponsResponse.status.success) {
				MyCouponActivity.getHandler(activity).post(new DrawSuccessRunnable(this, couponsResponse));
			} else {
				MyCouponActivity.getHandler(activity).post(new DrawFailureRunnable(this, couponsResponse));
			}
		} catch (Exception e) {
			// Any exception closes the progress dialog and shows the network error.
			e.printStackTrace();
			MyCouponActivity.getHandler(activity).post(new Runnable() {
				public void run() {
					MyCouponActivity.getProgressDialog(activity).dismiss();
					Toast.makeText(MyCouponActivity.getContext(activity), R.string.networkerror, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

}
