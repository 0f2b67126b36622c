package unnamed;

/** A link resolved by ApiClient.resolveUrl: an action index, a group id, or a page to load in the web view. */
public final class UrlAction {
    public UrlActionType type;
    /**
     * How value is read depends on type: an action index, a group id, or a page.
     */
    public String value;
    public boolean openInWebView;

    public UrlAction(UrlActionType type, String value, boolean openInWebView) {
        this.type = type;
        this.value = value;
        this.openInWebView = openInWebView;
    }
}
