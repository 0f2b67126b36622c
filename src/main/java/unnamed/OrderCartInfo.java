/*
 * Parses the order confirmation answer, keeping the receiver and the action only when they are
 * present and leaving each seller group as raw JSON for the page to read.
 */
package unnamed;

import java.util.ArrayList;

/** The order confirmation's data: cart, receiver, the seller groups and the running amounts. */
public final class OrderCartInfo {
    public ApiResult status;
    public String cartId;
    public String orderIdentity;
    public boolean hasReceiver;
    public ReceiverAddress receiver;
    public ActionItem action;
    public String pricePrefix;
    public double total;
    public double freight;
    public ArrayList<NetworkResult> groups;

    public OrderCartInfo(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        cartId = json.getString("CartID");
        orderIdentity = json.getString("OrderIdentity");
        hasReceiver = json.has("Receiver");
        // The receiver stays null when absent, so hasReceiver must be checked first.
        receiver = hasReceiver ? new ReceiverAddress(json.getObject("Receiver")) : null;
        action = json.has("Action") ? new ActionItem(json.getObject("Action")) : null;
        pricePrefix = json.getString("PricePrefix");
        // A present amount must be numeric text: "12.50" gives 12.5, while an empty string makes
        // parseDouble throw NumberFormatException; an absent amount gives 0.
        total = json.has("Total") ? Double.parseDouble(json.getString("Total")) : 0;
        freight = json.has("Freight") ? Double.parseDouble(json.getString("Freight")) : 0;
        groups = json.getList("Groups");
    }
}
