package unnamed;

/** The answer of the phone-code login. */
public final class LoginResponse {
    public ApiResult result;
    public String token;

    public LoginResponse(NetworkResult network) {
        this.result = new ApiResult(network.getObject("StatusInfo"));
        // Token reads as an empty string when missing or null.
        this.token = network.getString("Token");
    }
}
