/*
 * Parses one level of the area tree: the status plus one CityItem per Cities entry.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** The areas under one area of the city tree. */
public final class CityListInfo implements Serializable {
    public ApiResult status;
    public ArrayList<CityItem> cities = new ArrayList<CityItem>();
    public boolean hasChildren;

    public CityListInfo(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        for (NetworkResult city : json.getList("Cities")) {
            cities.add(new CityItem(city));
        }
        // hasChildren is derived rather than read, so an empty Cities list means the area has no
        // sub-areas.
        hasChildren = cities.size() > 0;
    }
}
