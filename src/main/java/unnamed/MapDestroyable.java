package unnamed;

/** Told when a map page goes away. */
public interface MapDestroyable {
    /**
     * Same name as Activity.onDestroy, but a separate method of this interface.
     */
    void onDestroy();
}
