package unnamed;

/** One conversation of the message list: the other user and the last message. */
public final class ConversationItem {
    public int id;
    public String name;
    public int unreadCount;
    public String lastMessage;
    public String timeText;
    public String avatarUrl;

    public ConversationItem(NetworkResult json) {
        // The other user's id, used to open the chat with them.
        id = json.getInt("ID");
        name = json.getString("Name");
        unreadCount = json.getInt("UnreadCount");
        lastMessage = json.getString("LastMessage");
        timeText = json.getString("Time");
        avatarUrl = json.getString("AvatarUrl");
    }
}
