/*
 * Parses one page of chat history: each Messages element as a HistoryMessage, each Attachments
 * element as a PreviewItem, and PageInfo as Paging. Both lists keep server order.
 */
package unnamed;

import java.util.ArrayList;

/** One page of a chat's history, newest first, with the pictures its messages point at. */
public final class HistoryResult {
    public ApiResult status;
    public ArrayList<HistoryMessage> messages = new ArrayList<HistoryMessage>();
    public ArrayList<PreviewItem> previews = new ArrayList<PreviewItem>();
    public Paging paging;

    public HistoryResult(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        for (NetworkResult message : result.getList("Messages")) {
            messages.add(new HistoryMessage(message));
        }
        for (NetworkResult preview : result.getList("Attachments")) {
            previews.add(new PreviewItem(preview));
        }
        paging = new Paging(result.getObject("PageInfo"));
    }

    public static final class Paging {
        public int totalPages;
        public String lastTime;

        Paging(NetworkResult json) {
            // TotalPages and LastTime come straight from PageInfo; lastTime stays text and is not
            // parsed into a date.
            totalPages = json.getInt("TotalPages");
            lastTime = json.getString("LastTime");
        }
    }
}
