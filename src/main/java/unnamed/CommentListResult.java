package unnamed;

import java.util.ArrayList;

/** A page of comments as the filter reload reads it. */
public final class CommentListResult {
    public ApiResult status;
    public Paging paging;
    public ArrayList<CommentItem> comments;

    public CommentListResult(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        paging = new Paging(result.getObject("Paging"));
        // Comments are read from the "Comments" array; an empty array gives an empty list.
        comments = CommentItem.list(result, "Comments");
    }

    /** Where a page stands: its number, the number of pages, the total and whether all are loaded. */
    public static final class Paging {
        public int page;
        public int pageCount;
        public int total;
        public boolean loaded;

        Paging(NetworkResult json) {
            page = json.getInt("Page");
            pageCount = json.getInt("PageCount");
            total = json.getInt("Total");
            // loaded is taken from the server as is; it is not derived from page and pageCount.
            loaded = json.getBoolean("Loaded");
        }
    }
}
