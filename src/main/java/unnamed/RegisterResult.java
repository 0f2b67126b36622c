/*
 * Parses a registration answer: the status comes from the StatusInfo object, and the login string,
 * user name and password come from top-level fields of the same result.
 */
package unnamed;

/** The answer of the automatic registration. */
public final class RegisterResult {
    public ApiResult status;
    public String loginString;
    public String username;
    public String password;

    public RegisterResult(NetworkResult result) {
        this.status = new ApiResult(result.getObject("StatusInfo"));
        this.loginString = result.getString("LoginStr");
        this.username = result.getString("UserName");
        this.password = result.getString("Password");
    }
}
