package unnamed;

/** A comment posted from the product detail: the new comment and the answer's status. */
final class DetailPostedComment {
    CommentItem comment;
    ApiResult data;

    /**
     * Splits the post answer into the new comment and its status.
     */
    DetailPostedComment(CommentPostResult result) {
        this.comment = result.comment;
        this.data = result.status;
    }
}
