/*
 * Holds the profile strings, copied unchanged from the server answer. PersonalCenterAdapter shows
 * name, phone, address and level as text and loads avatarUrl as a 60 dp image.
 */
package unnamed;

import java.io.Serializable;

/** The profile of the personal center's header. */
public final class PersonalInfo implements Serializable {
    public String avatarUrl;
    public String name;
    public String phone;
    public String address;
    public String level;

    public PersonalInfo(NetworkResult json) {
        avatarUrl = json.getString("AvatarUrl");
        name = json.getString("Name");
        phone = json.getString("Phone");
        address = json.getString("Address");
        level = json.getString("Level");
    }
}
