/*
 * Parses one order line from the server. itemId and orderId are read with getInt and widened to
 * long. The click and button listeners later read product and the first two entries of actions
 * from these objects.
 */
package unnamed;

import java.util.ArrayList;

/** A line of an order; in the detail a line without a product is the price summary row. */
public final class OrderItem {
    public String imageUrl;
    public DisplayText price;
    public long itemId;
    public long orderId;
    public ActionItem product;
    public String style;
    public String title;
    public String subtitle;
    public int quantity;
    public ArrayList<ActionItem> actions;

    public OrderItem(NetworkResult json) {
        imageUrl = json.getString("ImageUrl");
        price = new DisplayText(json.getObject("Price"));
        itemId = json.getInt("ItemID");
        orderId = json.getInt("OrderID");
        // product stays null when there is no Product key. OrderItemClickListener passes this
        // field straight to ActionLauncher.launch.
        product = json.has("Product") ? new ActionItem(json.getObject("Product")) : null;
        style = json.getString("Style");
        title = json.getString("Title");
        subtitle = json.getString("Subtitle");
        quantity = json.getInt("Quantity");
        actions = json.getActions("Actions");
    }
}
