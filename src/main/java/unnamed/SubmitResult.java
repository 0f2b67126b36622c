package unnamed;

import java.util.ArrayList;

/** The answer of an order submit: the orders' ids and, when they must be paid, the pay types. */
public final class SubmitResult {
    public ApiResult status;
    public boolean needPay;
    public String tids;
    public ArrayList<Integer> payTypes = new ArrayList<Integer>();

    public SubmitResult(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        needPay = json.getBoolean("NeedPay");
        // TIDs holds the orders' ids in a single string, kept as sent.
        tids = json.getString("TIDs");
        // Pay types keep the server's order. The list is never null and is empty when there are
        // none.
        for (NetworkResult type : json.getList("PayTypes")) {
            payTypes.add(type.getInt("PayType"));
        }
    }
}
