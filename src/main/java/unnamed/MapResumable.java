package unnamed;

/** A callback a page runs when its content has to be shown again. */
public interface MapResumable {
    /**
     * Takes no arguments, so any state the page needs must already be held.
     */
    void onCallback();
}
