package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** One cell of a grid or map page: its image, its place and its actions. */
public final class GridItem implements Serializable {
    public String image;
    public Detail detail;
    public ArrayList<ActionItem> actions;

    public GridItem(NetworkResult json) {
        image = json.getString("Image");
        // Detail carries the map item used when the grid is shown as a map.
        detail = new Detail(json.getObject("Detail"));
        // The actions run on a tap: the default one, else the first.
        actions = json.getActions("Actions");
    }

    public static final class Detail implements Serializable {
        public MapItem mapItem;

        Detail(NetworkResult json) {
            mapItem = new MapItem(json.getObject("MapItem"));
        }
    }
}
