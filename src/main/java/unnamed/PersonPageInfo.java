package unnamed;

/** Which person page to load: module, item and extra parameters, taken from the action. */
public final class PersonPageInfo {
    public int moduleId;
    public int itemId;
    public String extra;

    public PersonPageInfo(ActionItem item) {
        // The action's id becomes the module, and its actionId becomes the item.
        moduleId = item.id;
        itemId = item.actionId;
        extra = item.actionParam;
    }
}
