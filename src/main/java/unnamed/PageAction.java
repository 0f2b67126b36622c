package unnamed;

/** A callback a page runs after an action, to reload or redraw itself. */
public interface PageAction {
    /**
     * Takes no arguments, so the page must hold any state the callback needs.
     */
    void onCallback();
}
