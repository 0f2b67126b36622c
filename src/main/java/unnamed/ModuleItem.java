package unnamed;

import java.io.Serializable;

/** One entry of a module (a slide, a row, a cell): its texts, its image and the link it opens. */
public final class ModuleItem implements Serializable {
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public Link link;

    public ModuleItem(NetworkResult json) {
        title = json.getString("Title");
        subtitle = json.getString("Subtitle");
        description = json.getString("Description");
        imageUrl = json.getString("ImageUrl");
        // Link is always built, even when absent, so link and link.action are never null.
        link = new Link(json.getObject("Link"));
    }

    /** What the entry opens; a type-2 link points at a source whose picture stands in for a missing one. */
    public static final class Link implements Serializable {
        public int type;
        public ActionItem action;
        public Source source;

        Link(NetworkResult json) {
            // Type reads 0 when missing.
            type = json.getInt("Type");
            action = new ActionItem(json.getObject("Action"));
            // source is null unless Source is present; a type-2 link may still lack it.
            if (json.has("Source")) {
                source = new Source(json.getObject("Source"));
            }
        }
    }

    public static final class Source implements Serializable {
        public String imageUrl;
        public Cover cover;

        Source(NetworkResult json) {
            imageUrl = json.getString("ImageUrl");
            // cover is null when the Source has no Cover; check it before reading url.
            if (json.has("Cover")) {
                cover = new Cover(json.getObject("Cover"));
            }
        }
    }

    public static final class Cover implements Serializable {
        public String url;

        Cover(NetworkResult json) {
            url = json.getString("Url");
        }
    }
}
