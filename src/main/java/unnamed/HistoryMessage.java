/*
 * The no-argument constructor gives id 0, not mine, and empty strings; the JSON constructor copies
 * every field from its server name.
 */
package unnamed;

/** One chat message; messageId 0 is the "load more" row. */
public final class HistoryMessage {
    public int messageId;
    public boolean isMine;
    public int userId;
    /**
     * Strings start empty, so a bare instance never holds null text.
     */
    public String avatarUrl = "";
    public String text = "";
    public String time = "";
    public int attachmentId;
    public String attachmentUrl = "";

    public HistoryMessage() {
    }

    public HistoryMessage(NetworkResult json) {
        messageId = json.getInt("ID");
        isMine = json.getBoolean("IsMine");
        userId = json.getInt("UserID");
        avatarUrl = json.getString("AvatarUrl");
        text = json.getString("Text");
        time = json.getString("Time");
        attachmentId = json.getInt("AttachmentID");
        attachmentUrl = json.getString("AttachmentUrl");
    }
}
