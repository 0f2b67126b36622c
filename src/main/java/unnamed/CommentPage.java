package unnamed;

import java.util.ArrayList;

/** A page of comments or replies as the paged list reads it. */
public final class CommentPage {
    public ApiResult status;
    public CommentListResult.Paging paging;
    public ArrayList<CommentItem> items;

    public CommentPage(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        // Shares CommentListResult's paging and the same "Comments" key, so replies arrive under
        // that key too.
        paging = new CommentListResult.Paging(result.getObject("Paging"));
        items = CommentItem.list(result, "Comments");
    }
}
