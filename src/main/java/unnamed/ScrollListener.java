package unnamed;

/** Told by AdapterCallback where a list is scrolled to, to load the next page at the end. */
public interface ScrollListener {
    /**
     * All counts are list rows: index of the first visible row, rows visible, rows in total.
     */
    void onScroll(int firstVisible, int visibleCount, int totalCount);
}
