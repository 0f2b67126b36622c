package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** One post of a feed: its type, its text and the group of products it shows. */
public final class FeedItem implements Serializable {
    public int type;
    public Detail detail;
    public Group group;

    public FeedItem(NetworkResult json) {
        type = json.getInt("Type");
        detail = new Detail(json.getObject("Detail"));
        group = new Group(json.getObject("Group"));
    }

    public static final class Detail implements Serializable {
        public String content;

        Detail(NetworkResult json) {
            content = json.has("Content") ? json.getString("Content") : null;
        }
    }

    public static final class Group implements Serializable {
        public ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();

        Group(NetworkResult json) {
            for (NetworkResult item : json.getList("Items")) {
                items.add(new MenuItem2(item));
            }
        }
    }
}
