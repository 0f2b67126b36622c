package unnamed;

import java.io.Serializable;

/** A money value the server sends: the number as text (value, amount) and its display text. */
public final class PriceValue implements Serializable {
    public String value;
    public String amount;
    public String text;

    public PriceValue(NetworkResult json) {
        value = json.getString("Value");
        amount = json.getString("Amount");
        text = json.getString("Text");
    }

    /**
     * Returns the display text only. Value and amount stay strings and are never parsed into
     * numbers here.
     */
    public final String getText() {
        return text;
    }
}
