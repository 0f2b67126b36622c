package unnamed;

/** A refresh of the personal center: the profile and the user's order count. */
public final class PersonalInfoResult {
    public ApiResult status;
    public PersonalInfo info;
    public int count;

    public PersonalInfoResult(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        // Info is optional. When it is absent, info is null and callers must check before use.
        info = json.has("Info") ? new PersonalInfo(json.getObject("Info")) : null;
        count = json.getInt("Count");
    }
}
