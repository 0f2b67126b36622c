package unnamed;

/** The answer of redeeming a code: the coupon it gave. */
public final class DrawCouponResponse {
    public ApiResult status;
    public CartOption data;

    public DrawCouponResponse(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        // data is null when the answer has no Data; check it before use.
        data = json.has("Data") ? new CartOption(json.getObject("Data")) : null;
    }
}
