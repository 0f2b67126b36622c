/*
 * Parses the personal center page: the status, the Info profile that is always read, an optional
 * Banner that stays null when absent, and each Menu element as a MenuItem2 in server order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** The personal center: profile, banner and menu rows. */
public final class HomePageResult implements Serializable {
    public ApiResult apiResult;
    public PersonalInfo info;
    public MenuItem2 banner;
    public ArrayList<MenuItem2> menu = new ArrayList<MenuItem2>();

    public HomePageResult(NetworkResult json) {
        apiResult = new ApiResult(json.getObject("StatusInfo"));
        info = new PersonalInfo(json.getObject("Info"));
        banner = json.has("Banner") ? new MenuItem2(json.getObject("Banner")) : null;
        for (NetworkResult item : json.getList("Menu")) {
            menu.add(new MenuItem2(item));
        }
    }
}
