/*
 * Parses one page of the conversation list: the status, each Conversations element as a
 * ConversationItem in server order, and PageInfo's page count.
 */
package unnamed;

import java.util.ArrayList;

/** One page of conversations. */
public final class ConversationResult {
    public ApiResult status;
    public ArrayList<ConversationItem> conversations = new ArrayList<ConversationItem>();
    public int pageCount;

    public ConversationResult(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        for (NetworkResult item : result.getList("Conversations")) {
            conversations.add(new ConversationItem(item));
        }
        pageCount = result.getObject("PageInfo").getInt("PageCount");
    }
}
