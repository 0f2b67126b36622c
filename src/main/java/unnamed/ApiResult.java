package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** The status object ("StatusInfo") of a server answer. isLastPage is false where a "more" entry follows. */
public final class ApiResult implements Serializable {
    public boolean success;
    public String message;
    public ArrayList<ActionItem> actions;
    public boolean isLastPage;

    public ApiResult(NetworkResult result) {
        this.success = result.getBoolean("Success");
        this.message = result.getString("Message");
        this.actions = result.getActions("Actions");
        // A missing IsLastPage counts as the last page, so answers without paging show no "more"
        // entry.
        this.isLastPage = !result.has("IsLastPage") || result.getBoolean("IsLastPage");
    }
}
