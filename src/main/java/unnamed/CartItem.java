package unnamed;

/** One row of the order confirmation: a seller's header (title, subtotal) or one bought item. */
public final class CartItem {
    public String title;
    public double amount;
    public String name;
    public int quantity;
    public String spec;
    public PriceValue summary;
    public boolean hasOptions;
    public int groupId;
    public int remarkFlag;
    public String remarkText;
    public int labelFlag;
    public String labelText;

    /** A seller's header row of group groupId. */
    public CartItem(NetworkResult group, int groupId) {
        title = group.getString("Title");
        // Amount arrives as a string; a value that is not a number throws NumberFormatException,
        // so no row is built.
        amount = Double.parseDouble(group.getString("Amount"));
        this.groupId = groupId;
    }

    /** An item row of group groupId; hasOptions marks the row that carries the group's options. */
    public CartItem(NetworkResult item, int groupId, boolean hasOptions) {
        name = item.getString("Name");
        quantity = item.getInt("Quantity");
        spec = item.getString("Spec");
        summary = new PriceValue(item.getObject("Price"));
        remarkText = item.getString("Remark");
        // 1 when the item has a remark, 0 when the remark is the empty string.
        remarkFlag = remarkText.equals("") ? 0 : 1;
        labelText = item.getString("Label");
        // Same rule for the label: 1 only for non-empty text.
        labelFlag = labelText.equals("") ? 0 : 1;
        this.groupId = groupId;
        this.hasOptions = hasOptions;
    }
}
