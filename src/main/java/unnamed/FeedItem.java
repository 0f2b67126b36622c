/*
 * Parses one feed post into a type code, a Detail with author, text, time, status, count and image
 * URLs, and a Group of MenuItem2 entries. Detail and Group are nested parsers fed sub-objects of
 * the same JSON.
 */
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
        public String nickname;
        public String avatar;
        public String time;
        public String status;
        public int count;
        public ArrayList<String> images = new ArrayList<String>();

        Detail(NetworkResult json) {
            // Content is optional: when absent it stays null, and FriendDynamicAdapter shows an
            // empty string in its place.
            content = json.has("Content") ? json.getString("Content") : null;
            nickname = json.getString("NickName");
            avatar = json.getString("Avatar");
            time = json.getString("Time");
            status = json.getString("Status");
            count = json.getInt("Count");
            // Only each image object's Url is kept. Whether this list is empty decides the row
            // layout in FriendDynamicAdapter: any image gives the picture row.
            for (NetworkResult image : json.getList("Images")) {
                images.add(image.getString("Url"));
            }
        }
    }

    public static final class Group implements Serializable {
        public ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();

        Group(NetworkResult json) {
            // Items become MenuItem2 entries in server order.
            for (NetworkResult item : json.getList("Items")) {
                items.add(new MenuItem2(item));
            }
        }
    }
}
