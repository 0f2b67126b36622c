/*
 * Parses the shop home answer into its status, its title and one MenuItem2 per element of Items,
 * kept in the server's order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** The shop home answer (wsindex): the shop's title and its products. */
public final class ShopHomeResponse implements Serializable {
    public ApiResult status;
    public String title;
    /**
     * Created at declaration, so an empty Items array leaves an empty list rather than null.
     */
    public ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();

    public ShopHomeResponse(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        title = result.getString("Title");
        for (NetworkResult item : result.getList("Items")) {
            items.add(new MenuItem2(item));
        }
    }
}
