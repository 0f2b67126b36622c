package unnamed;

import java.io.Serializable;

/** A text the server sends for display (a price, a fee, a discount, a status). */
public final class DisplayText implements Serializable {
    public final String text;

    public DisplayText(NetworkResult json) {
        // Only the Text field is read; any other fields are ignored.
        text = json.getString("Text");
    }

    public final String getText() {
        return text;
    }
}
