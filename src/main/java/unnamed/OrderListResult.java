package unnamed;

import java.util.ArrayList;

/** A page of the my-orders list and how many pages there are. */
public final class OrderListResult {
    public ApiResult status;
    public ArrayList<MyOrder> orders = new ArrayList<MyOrder>();
    public int pageCount;

    public OrderListResult(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        pageCount = json.getInt("PageCount");
        // Orders keep the server's order. The list starts empty, so a page with no orders leaves
        // it empty, not null.
        for (NetworkResult order : json.getList("Orders")) {
            orders.add(new MyOrder(order));
        }
    }
}
