package unnamed;

import java.io.Serializable;

/** The group a page was opened from, whose items the page host shows as tabs. */
public final class InnerItem implements Serializable {
    public boolean showTabs;
    public ActionGroup group;
    public ActionItem current;

    /**
     * All three values are stored as given, without copies or null checks.
     */
    public InnerItem(boolean showTabs, ActionGroup group, ActionItem current) {
        this.showTabs = showTabs;
        this.group = group;
        this.current = current;
    }
}
