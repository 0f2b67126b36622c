package unnamed;

/** The answer of /weshop/shoploc/wslocdetails: the shop's detail, or null when it failed. */
public final class AroundShopDetailResult {
    public ApiResult status;
    public ShopDetail shopInfo;

    public AroundShopDetailResult(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        // shopInfo stays null on failure or when ShopInfo is absent; check it before use.
        if (status.success && result.has("ShopInfo")) {
            shopInfo = new ShopDetail(result.getObject("ShopInfo"));
        }
    }
}
