/*
 * Parses the logged-in user's home: the status, avatar URL, name, tab actions, and an optional
 * recommended item nested two levels deep.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** The logged-in user's home: avatar, name, the recommended post and the tabs of the page. */
public final class UserInfoResult implements Serializable {
    public ApiResult result;
    public String avatarUrl;
    public String name;
    public Recommend recommend;
    public ArrayList<ActionItem> tabs;

    public UserInfoResult(NetworkResult json) {
        result = new ApiResult(json.getObject("StatusInfo"));
        avatarUrl = json.getString("AvatarUrl");
        name = json.getString("Name");
        // Recommend and its Item are each optional. A missing key leaves the field null, so
        // readers must check both recommend and recommend.item.
        recommend = json.has("Recommend") ? new Recommend(json.getObject("Recommend")) : null;
        tabs = json.getActions("Tabs");
    }

    public static final class Recommend implements Serializable {
        public Item item;

        Recommend(NetworkResult json) {
            item = json.has("Item") ? new Item(json.getObject("Item")) : null;
        }
    }

    /**
     * The nested types are Serializable too, because the whole result is put in an Intent as the
     * serializable UserInfo extra.
     */
    public static final class Item implements Serializable {
        public String title;
        public String content;

        Item(NetworkResult json) {
            title = json.getString("Title");
            content = json.getString("Content");
        }
    }
}
