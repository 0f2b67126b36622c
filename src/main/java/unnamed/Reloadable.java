package unnamed;

/** A callback that redraws a page's web view. */
public interface Reloadable {
    /**
     * Takes no arguments; each page decides what reloading means.
     */
    void onReload();
}
