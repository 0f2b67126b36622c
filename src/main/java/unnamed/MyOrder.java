/*
 * Builds one order from its JSON: the header texts, the status, the user id, its actions and one
 * OrderItem per Items entry.
 */
package unnamed;

import java.util.ArrayList;

/** One order of the my-orders list: its line items and the actions it offers. */
public final class MyOrder {
    public long id;
    public String title;
    public String subtitle;
    public DisplayText status;
    public String userId;
    public ArrayList<ActionItem> actions;
    public ArrayList<OrderItem> items = new ArrayList<OrderItem>();

    public MyOrder(NetworkResult json) {
        // The ID is read as an int and widened to long; an absent ID reads as 0.
        id = json.getInt("ID");
        title = json.getString("Title");
        subtitle = json.getString("Subtitle");
        status = new DisplayText(json.getObject("Status"));
        userId = json.getString("UserID");
        actions = json.getActions("Actions");
        for (NetworkResult item : json.getList("Items")) {
            items.add(new OrderItem(item));
        }
    }
}
