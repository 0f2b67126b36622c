/*
 * Reads one coupon or offer option from its JSON object, extending CouponItem so option lists and
 * coupon lists share one type. The nested Price, ValueInfo and NameInfo objects become PriceValue
 * entries. Discount, Condition and Link are optional and are left null when the key is missing.
 */
package unnamed;

/** An option of an order group (a coupon or offer to pick) or a coupon of the coupon list. */
public final class CartOption extends CouponItem {
    public int type;
    public int id;
    public int index;
    public int available;
    public boolean selected;
    public PriceValue price;
    public PriceValue valueInfo;
    public PriceValue nameInfo;
    public String title;
    public DisplayText discount;
    public PriceValue condition;
    public boolean hasPeriod;
    public String startDate;
    public String endDate;
    public int quantity;
    public int maxQuantity;
    public String note;
    public int recordId;

    public CartOption(NetworkResult json) {
        type = json.getInt("Type");
        id = json.getInt("ID");
        index = json.getInt("Index");
        available = json.getInt("Available");
        selected = json.getBoolean("Selected");
        price = new PriceValue(json.getObject("Price"));
        valueInfo = new PriceValue(json.getObject("ValueInfo"));
        nameInfo = new PriceValue(json.getObject("NameInfo"));
        title = json.getString("Title");
        // Discount and Condition are null when absent, so callers must check them before use.
        discount = json.has("Discount") ? new DisplayText(json.getObject("Discount")) : null;
        condition = json.has("Condition") ? new PriceValue(json.getObject("Condition")) : null;
        startDate = json.getString("StartDate");
        endDate = json.getString("EndDate");
        // hasPeriod depends only on StartDate: an empty StartDate gives false even when EndDate is
        // set.
        hasPeriod = !startDate.equals("");
        quantity = json.getInt("Quantity");
        maxQuantity = json.getInt("MaxQuantity");
        note = json.getString("Note");
        recordId = json.getInt("RecordID");
        // link is declared in CouponItem; here it is null when the option carries no Link.
        link = json.has("Link") ? new ActionItem(json.getObject("Link")) : null;
    }
}
