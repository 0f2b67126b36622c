package unnamed;

/** One entry of the album: type 1 is a photo at path; the list ends with one entry of type 0. */
public final class AlbumPhoto {
    public int type;
    public String path;

    /**
     * Nothing is checked: any type and a null path are kept as given.
     */
    public AlbumPhoto(int type, String path) {
        this.type = type;
        this.path = path;
    }
}
