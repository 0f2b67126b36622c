/*
 * Parses the cart answer in the constructor into its status, one Item per Items entry, the display
 * text of the total and the checkout ActionItem.
 */
package unnamed;

import java.util.ArrayList;

/** The user's cart: its items, the total and the checkout action. */
public final class CartInfo {
    public ApiResult status;
    public ArrayList<Item> items = new ArrayList<Item>();
    public String total;
    public ActionItem action;

    public CartInfo(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        for (NetworkResult item : result.getList("Items")) {
            items.add(new Item(item));
        }
        // Total arrives as an object and only its Text is kept, so total is display text, not a
        // number to calculate with.
        total = result.getObject("Total").getString("Text");
        action = new ActionItem(result.getObject("Action"));
    }

    /**
     * A cart line as shown to the user: its texts, image url, price text, quantity and checked
     * state.
     */
    public static final class Item {
        public String title;
        public String subtitle;
        public String imageUrl;
        public String price;
        public int count;
        public String status;
        public String remark;
        public boolean checked;

        Item(NetworkResult json) {
            title = json.getString("Title");
            subtitle = json.getString("Subtitle");
            imageUrl = json.getString("ImageUrl");
            // As with the cart total, only the Price object's Text is stored for each item.
            price = json.getObject("Price").getString("Text");
            count = json.getInt("Count");
            status = json.getString("Status");
            remark = json.getString("Remark");
            checked = json.getBoolean("Checked");
        }
    }
}
