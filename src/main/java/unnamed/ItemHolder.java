package unnamed;

/** A comment posted from the product detail: the new comment and the answer's status. */
final class ItemHolder {
    CommentItem comment;
    ApiResult data;

    ItemHolder(CommentPostResult result) {
        this.comment = result.comment;
        this.data = result.status;
    }
}
