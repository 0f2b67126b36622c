/*
 * Reads the app's start-up configuration from one parsed server answer into public fields, all in
 * the constructor. The nested StatusInfo becomes an ApiResult and Splash becomes the inner Splash
 * class. The Notice object is flattened into four notice fields, and each ActionGroups entry
 * becomes an ActionGroup.
 */
package unnamed;

import java.util.ArrayList;

/** The app's configuration as the server sends it at start-up. */
public final class AppConfig {
    /** Home menu forms. */
    public static final int MENU_GRID = 0, MENU_GROUPS = 1, MENU_WEB = 2;
    public ApiResult status;
    public int template;
    public int menuType;
    public String homeUrl;
    public boolean hideAccount;
    public String firstSourceId;
    public String secondSourceId;
    public boolean showBadge;
    public int badgeCount;
    public Splash splash;
    public String noticeId;
    public String noticeText;
    public String noticeUrl;
    public String noticeDate;
    public ArrayList<ActionItem> actions;
    /**
     * Created at declaration so the constructor's loop can append to it; if the loop adds nothing,
     * it is an empty list rather than null.
     */
    public ArrayList<ActionGroup> actionGroups = new ArrayList<ActionGroup>();

    public AppConfig(NetworkResult result) {
        this.status = new ApiResult(result.getObject("StatusInfo"));
        this.template = result.getInt("Template");
        this.menuType = result.getInt("MenuType");
        this.homeUrl = result.getString("HomeUrl");
        this.hideAccount = result.getBoolean("HideAccount");
        this.showBadge = result.getBoolean("ShowBadge");
        this.badgeCount = result.getInt("BadgeCount");
        this.firstSourceId = result.getString("FirstSourceID");
        this.secondSourceId = result.getString("SecondSourceID");
        this.splash = new Splash(result.getObject("Splash"));
        // The notice object is fetched once and its four fields are read from it in turn.
        NetworkResult notice = result.getObject("Notice");
        this.noticeId = notice.getString("ID");
        this.noticeText = notice.getString("Text");
        this.noticeUrl = notice.getString("Url");
        this.noticeDate = notice.getString("Date");
        this.actions = result.getActions("Actions");
        for (NetworkResult group : result.getList("ActionGroups")) {
            actionGroups.add(new ActionGroup(group));
        }
    }

    /** The start-up image and what a tap on it opens (linkType 0: its first item). */
    public static final class Splash {
        public String imageUrl;
        public int linkType;
        public ArrayList<ActionItem> items;

        Splash(NetworkResult splash) {
            this.imageUrl = splash.getString("ImageUrl");
            // A missing LinkType counts as 1, not 0, so an absent key never selects the
            // open-the-first-item behaviour.
            this.linkType = splash.has("LinkType") ? splash.getInt("LinkType") : 1;
            this.items = splash.getActions("Items");
        }
    }
}
