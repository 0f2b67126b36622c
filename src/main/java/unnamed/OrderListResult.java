package unnamed;

import java.util.ArrayList;

/** A page of the my-orders list and how many pages there are. */
public final class OrderListResult {
    public ApiResult status;
    public ArrayList<OrderItem2> orders = new ArrayList<OrderItem2>();
    public int pageCount;

    public OrderListResult(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        pageCount = json.getInt("PageCount");
        for (NetworkResult order : json.getList("Orders")) {
            orders.add(new OrderItem2(order));
        }
    }
}
