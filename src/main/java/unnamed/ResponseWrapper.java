package unnamed;

/** A server answer that is only its status. */
public final class ResponseWrapper {
    public ApiResult status;
    /** The message a chat send echoes back. */
    public HistoryMessage message;

    public ResponseWrapper(NetworkResult result) {
        this.status = new ApiResult(result.getObject("StatusInfo"));
        // MessageInfo is optional. Without it, message stays null, so callers must check it.
        if (result.has("MessageInfo")) {
            this.message = new HistoryMessage(result.getObject("MessageInfo"));
        }
    }
}
