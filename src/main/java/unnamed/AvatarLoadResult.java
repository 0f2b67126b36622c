package unnamed;

/** The shop avatar's answer: its status and the picture's url. */
public final class AvatarLoadResult {
    public ApiResult status;
    public String imageUrl;

    public AvatarLoadResult(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        // Read whatever the status says; check status.success before using the url.
        imageUrl = result.getString("ImageUrl");
    }
}
