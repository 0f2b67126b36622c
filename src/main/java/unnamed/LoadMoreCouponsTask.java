/*
 * Fetches one page of coupons using the page number stored on the coupon page. It then updates the
 * paging state, the shared coupon list and the list's last-page flag. Finally it posts a refresh
 * or empty-state runnable to the page's handler. The response itself is kept on the activity and
 * read back through getResponse.
 */
package unnamed;

import cn.zhui.client3335973.MyCouponActivity;

/** 从网络按当前页码取更多优惠券 */
public final class LoadMoreCouponsTask implements Runnable {

	/** 优惠券页面 */
	final MyCouponActivity activity;

	public LoadMoreCouponsTask(MyCouponActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// The request uses the current page held before this call; the server's reply then
			// sets the new current page.
			MyCouponActivity.setResponse(activity, new CouponListResponse(HttpClient.request(
					MyCouponActivity.getContext(activity),
					UrlBuilder.getBaseUrl(MyCouponActivity.getContext(activity), "") + "/weshop/coupon/wsusercouponlist.json?&CurrentPage="
					+ (MyCouponActivity.getCurrentPage(activity)) + "&PageSize=20"
					+ UrlBuilder.getCommonParams(MyCouponActivity.getContext(activity)),
					0, true, false)));
			if (MyCouponActivity.getResponse(activity).status.success) {
				if (MyCouponActivity.getResponse(activity).page != null) {
					MyCouponActivity.setCurrentPage(activity, MyCouponActivity.getResponse(activity).page.currentPage);
					MyCouponActivity.setPageCount(activity, MyCouponActivity.getResponse(activity).page.pageCount);
				}
				// Example: a reply with currentPage 3 and pageCount 3 marks the list as being on
				// its last page.
				if (MyCouponActivity.getCurrentPage(activity) == MyCouponActivity.getPageCount(activity)) {
					MyCouponActivity.getListView(activity).isLastPage = true;
				} else {
					MyCouponActivity.getListView(activity).isLastPage = false;
				}

				// Page 1 or lower replaces the list, while later pages append to it; for example,
				// page 2 adds its coupons after page 1's.
				if (MyCouponActivity.getCurrentPage(activity) <= 1) {
					MyCouponActivity.setCoupons(activity, MyCouponActivity.getResponse(activity).coupons);
				} else {
					MyCouponActivity.getCoupons(activity).addAll(MyCouponActivity.getResponse(activity).coupons);
				}

				if (MyCouponActivity.getResponse(activity).moreCoupons != null
						&& MyCouponActivity.getResponse(activity).moreCoupons.size() > 0) {
					// Any moreCoupons in the reply are appended after the page's own coupons.
					MyCouponActivity.getCoupons(activity).addAll(MyCouponActivity.getResponse(activity).moreCoupons);
				}

				if (MyCouponActivity.getCoupons(activity) != null
						&& MyCouponActivity.getCoupons(activity).size() > 0) {
					MyCouponActivity.getHandler(activity).post(new RefreshListRunnable(this));
				} else {
					MyCouponActivity.getHandler(activity).post(new ShowEmptyStateRunnable(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
