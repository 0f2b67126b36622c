/*
 * Copies one place's fields from the server's JSON, keeping the coordinates as strings for the map
 * code to parse.
 */
package unnamed;

import java.io.Serializable;

/** A place shown on the map: its position (as the server's strings) and title. */
public final class MapItem implements Serializable {
    public String latitude;
    public String longitude;
    public String title;
    public String imagePath;
    public String name;
    public String owner;
    public String address;
    public String phone;

    public MapItem(NetworkResult json) {
        // Each getString reads a missing or null key as an empty string, so every field ends up
        // non-null.
        latitude = json.getString("Latitude");
        longitude = json.getString("Longitude");
        title = json.getString("Title");
        imagePath = json.getString("ImagePath");
        name = json.getString("Name");
        owner = json.getString("Owner");
        address = json.getString("Address");
        phone = json.getString("Phone");
    }
}
