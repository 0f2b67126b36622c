package unnamed;

import java.io.Serializable;

/** A link of a product page: its title and the url it opens. */
public final class LinkItem implements Serializable {
    public String title;
    public String url;

    /**
     * Reads Title and Url from one link object in the server JSON.
     */
    public LinkItem(NetworkResult json) {
        title = json.getString("Title");
        url = json.getString("Url");
    }
}
