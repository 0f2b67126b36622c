/*
 * Parses the address list answer: the status plus each Items entry as a ReceiverAddress, in the
 * answer's order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** The user's receiver addresses. */
public final class ReceiverDetail implements Serializable {
    public ApiResult status;
    public ArrayList<ReceiverAddress> items = new ArrayList<ReceiverAddress>();

    public ReceiverDetail(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        for (NetworkResult item : json.getList("Items")) {
            items.add(new ReceiverAddress(item));
        }
    }
}
