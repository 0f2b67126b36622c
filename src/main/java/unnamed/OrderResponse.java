package unnamed;

/** The answer of a pay request: the pay plug-in's order text and the key its result is signed with. */
public final class OrderResponse {
    public ApiResult status;
    public String payInfo;
    public String signKey;

    public OrderResponse(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        // This payInfo is what the retry button hands to PayCheck.startPay.
        payInfo = json.getString("PayInfo");
        signKey = json.getString("SignKey");
    }
}
