package unnamed;

import java.io.Serializable;

/** What sharing an article says. */
public final class ShareInfo implements Serializable {
    public String text;

    public ShareInfo(NetworkResult json) {
        // Only the Text field of the answer is kept.
        text = json.getString("Text");
    }
}
