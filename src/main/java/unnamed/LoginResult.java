/*
 * Reads the password login's answer: the StatusInfo object as its status and the LoginStr string.
 */
package unnamed;

/** The answer of the password login. */
public final class LoginResult {
    public ApiResult status;
    public String loginString;

    public LoginResult(NetworkResult result) {
        this.status = new ApiResult(result.getObject("StatusInfo"));
        this.loginString = result.getString("LoginStr");
    }
}
