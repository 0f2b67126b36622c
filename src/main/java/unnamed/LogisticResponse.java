/*
 * Parses a shipment answer into its status and a Data that holds one LogisticItem per entry of
 * Data.Items.
 */
package unnamed;

import java.util.ArrayList;

/** An order's shipments (status.actions) and the events of the chosen one (data.items). */
public final class LogisticResponse {
    public ApiResult status;
    public Data data;

    public LogisticResponse(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        data = new Data(json.getObject("Data"));
    }

    public static final class Data {
        public ArrayList<LogisticItem> items = new ArrayList<LogisticItem>();

        Data(NetworkResult json) {
            // A missing Data or Items yields an empty list rather than an exception.
            for (NetworkResult item : json.getList("Items")) {
                items.add(new LogisticItem(item));
            }
        }
    }
}
