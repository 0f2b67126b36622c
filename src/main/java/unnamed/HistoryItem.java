package unnamed;

/** A page of the in-app browser's back history. */
public final class HistoryItem {
    public String url;
    public boolean isForm;
    public boolean canGoBack;

    /**
     * Holds one visited URL and two flags, all stored as passed.
     */
    public HistoryItem(String url, boolean isForm, boolean canGoBack) {
        this.url = url;
        this.isForm = isForm;
        this.canGoBack = canGoBack;
    }
}
