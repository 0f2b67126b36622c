package unnamed;

import java.io.Serializable;

/** An image of the grid browser that can be drilled into. */
public final class ImageItem implements Serializable {
    public int id;
    public String image;

    /**
     * Built from one element of the server JSON, reading its ID and Image keys.
     */
    public ImageItem(NetworkResult json) {
        id = json.getInt("ID");
        image = json.getString("Image");
    }
}
