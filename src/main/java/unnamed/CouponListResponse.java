/*
 * Parses a coupon-list response into two lists of CartOption, the user's coupons and the further
 * offered ones, both kept in server order, plus optional paging. A missing Page object leaves page
 * null, so callers check it before reading page numbers.
 */
package unnamed;

import java.util.ArrayList;

/** One page of the user's coupons, the coupons offered besides them, and the page numbers. */
public final class CouponListResponse {
    public ApiResult status;
    public ArrayList<CartOption> coupons = new ArrayList<CartOption>();
    public ArrayList<CartOption> moreCoupons = new ArrayList<CartOption>();
    public Page page;

    public CouponListResponse(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        for (NetworkResult coupon : json.getList("Coupons")) {
            coupons.add(new CartOption(coupon));
        }
        for (NetworkResult coupon : json.getList("MoreCoupons")) {
            moreCoupons.add(new CartOption(coupon));
        }
        // Example: a response without Page gives page == null; one with CurrentPage 2 and
        // PageCount 5 gives those two numbers.
        page = json.has("Page") ? new Page(json.getObject("Page")) : null;
    }

    public static final class Page {
        public int currentPage;
        public int pageCount;

        Page(NetworkResult json) {
            currentPage = json.getInt("CurrentPage");
            pageCount = json.getInt("PageCount");
        }
    }
}
