package unnamed;

/** A seller's freight: type -1/0 free, 1 a fee; its text and fee. */
public final class FreightQuote {
    public int type;
    public String text;
    public PriceValue fee;

    public FreightQuote(NetworkResult json) {
        type = json.getInt("Type");
        text = json.getString("Text");
        // fee is null when the answer has no Fee; use text for display.
        fee = json.has("Fee") ? new PriceValue(json.getObject("Fee")) : null;
    }
}
