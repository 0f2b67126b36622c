package unnamed;

/** What the grid browser asks for: a section (the selected action) and the image item drilled into. */
public final class GridQuery {
    public int sectionId;
    /**
     * Both ids are 0 until set; itemId is set by drilling into an image item.
     */
    public int itemId;
}
