/*
 * Parses a feed answer into its status and one FeedItem per element of Items, kept in the server's
 * order.
 */
package unnamed;

import java.util.ArrayList;

/** The posts of a user's home feed. */
public final class UserFeedResult {
    public ApiResult status;
    public ArrayList<FeedItem> items = new ArrayList<FeedItem>();

    public UserFeedResult(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        for (NetworkResult item : json.getList("Items")) {
            items.add(new FeedItem(item));
        }
    }
}
