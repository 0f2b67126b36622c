package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** A group of actions shown as the tabs of one page. */
public final class ActionGroup implements Serializable {
    public int id;
    public String title;
    public String iconUrl;
    public ArrayList<ActionItem> items;

    /**
     * Built from the server fields ID, Title, IconUrl and Items, with Items parsed as actions.
     */
    public ActionGroup(NetworkResult group) {
        this.id = group.getInt("ID");
        this.title = group.getString("Title");
        this.iconUrl = group.getString("IconUrl");
        this.items = group.getActions("Items");
    }
}
