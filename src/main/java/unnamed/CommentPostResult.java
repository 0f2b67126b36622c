package unnamed;

/** The answer to a posted comment: its status and the new comment. */
public final class CommentPostResult {
    public ApiResult status;
    public CommentItem comment;

    public CommentPostResult(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        // The comment is read from Comment whatever the status says.
        comment = new CommentItem(result.getObject("Comment"));
    }
}
