package unnamed;

import java.io.Serializable;

/** A place shown on the map: its position (as the server's strings) and title. */
public final class MapItem implements Serializable {
    public String latitude;
    public String longitude;
    public String title;

    public MapItem(NetworkResult json) {
        latitude = json.getString("Latitude");
        longitude = json.getString("Longitude");
        title = json.getString("Title");
    }
}
