/*
 * Parses the single-item order form answer into public fields that the form screen reads. Most
 * values are copied as they arrive; Total is the only one converted here.
 */
package unnamed;

import java.util.ArrayList;

/** The single-item order form's data: the item, the quantity picked, its options and the submit action. */
public final class OrderFormInfo {
    public ApiResult status;
    public String name;
    public String price;
    public int quantity;
    public int maxQuantity;
    public double total;
    public String pricePrefix;
    public ReceiverAddress receiver;
    public ArrayList<CartOption> options = new ArrayList<CartOption>();
    public ActionItem action;

    public OrderFormInfo(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        name = json.getString("Name");
        price = json.getString("PriceText");
        quantity = json.getInt("Quantity");
        maxQuantity = json.getInt("MaxQuantity");
        // Total arrives as text and is parsed to a double, for example "12.50" gives 12.5. A
        // missing key gives 0, and non-numeric text throws NumberFormatException out of the
        // constructor.
        total = json.has("Total") ? Double.parseDouble(json.getString("Total")) : 0;
        pricePrefix = json.getString("PricePrefix");
        // receiver stays null when the answer has no Receiver key, so any reader must check it
        // before use.
        receiver = json.has("Receiver") ? new ReceiverAddress(json.getObject("Receiver")) : null;
        for (NetworkResult option : json.getList("Options")) {
            options.add(new CartOption(option));
        }
        action = new ActionItem(json.getObject("Action"));
    }
}
