/*
 * Builds an order detail from one server answer. The constructor reads the status first, then
 * turns each Items entry into an OrderItem in the answer's order, then reads the price summary and
 * the footer row. PriceSummary and FooterRow keep their strings exactly as the server sends them,
 * with no parsing or formatting.
 */
package unnamed;

import java.util.ArrayList;

/** An order's detail: its lines (the summary row is a line without product), totals, footer and actions. */
public final class OrderDetailInfo {
    public ApiResult status;
    public ArrayList<ActionItem> actions;
    public ArrayList<OrderItem> items = new ArrayList<OrderItem>();
    public PriceSummary priceSummary;
    public FooterRow footerRow;

    public OrderDetailInfo(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        // actions holds a reference to the status's own list rather than a copy, so a change made
        // through either field shows in both.
        actions = status.actions;
        for (NetworkResult item : json.getList("Items")) {
            items.add(new OrderItem(item));
        }
        priceSummary = new PriceSummary(json.getObject("PriceSummary"));
        footerRow = new FooterRow(json.getObject("FooterRow"));
    }

    public static final class PriceSummary {
        public String subtotal;
        public String total;
        public String points;

        PriceSummary(NetworkResult json) {
            subtotal = json.getString("Subtotal");
            total = json.getString("Total");
            points = json.getString("Points");
        }
    }

    public static final class FooterRow {
        public String left;
        public String right;

        FooterRow(NetworkResult json) {
            left = json.getString("Left");
            right = json.getString("Right");
        }
    }
}
