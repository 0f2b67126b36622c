package unnamed;

/** A server answer that is only its status. */
public final class ResponseWrapper {
    public ApiResult status;

    public ResponseWrapper(NetworkResult result) {
        this.status = new ApiResult(result.getObject("StatusInfo"));
    }
}
