/*
 * Holds one action read from a server result, one key per field. The no-argument constructor keeps
 * the defaults below, so callers can fill in only what they need, as ActionLauncher does with type
 * and url for a plain link.
 */
package unnamed;

import java.io.Serializable;

/** One action of the app: its type picks the screen, the rest is handed to it. */
public final class ActionItem implements Serializable {
    public int type;
    public int id;
    public int actionId;
    /**
     * Strings start empty, so an item built without a result holds no null here; the result
     * constructor replaces them with whatever getString returns.
     */
    public String sourceId = "";
    public String zid = "";
    public String actionParam = "";
    public String data = "";
    public String url = "";
    public String title = "";
    public String iconUrl = "";
    public int iconType;
    public boolean keepHistory;
    public boolean isDefault;
    public boolean selected;
    /**
     * The result constructor never sets selected, enabled or confirmed, so they keep these
     * defaults.
     */
    public boolean enabled = true;
    public boolean confirmed;
    /**
     * Passed to HttpClient.request when ApiClient.executeAction or loadContent runs this action.
     */
    public int cacheTime;
    public String extraParams = "";
    /**
     * Picks the base URL through UrlBuilder.getBaseUrl for this action's requests.
     */
    public String serverUrl = "";
    public int uiControl;

    public ActionItem() {
    }

    public ActionItem(NetworkResult item) {
        this.type = item.getInt("Type");
        this.id = item.getInt("ID");
        this.actionId = item.getInt("ActionID");
        this.sourceId = item.getString("SourceID");
        this.zid = item.getString("ZID");
        this.actionParam = item.getString("ActionParam");
        this.data = item.getString("Data");
        this.url = item.getString("Url");
        this.title = item.getString("Title");
        this.iconUrl = item.getString("IconUrl");
        this.iconType = item.getInt("IconType");
        this.keepHistory = item.getBoolean("KeepHistory");
        this.isDefault = item.getBoolean("IsDefault");
        this.cacheTime = item.getInt("CacheTime");
        this.extraParams = item.getString("ExtraParams");
        this.serverUrl = item.getString("ServerUrl");
        this.uiControl = item.getInt("UIControl");
    }
}
