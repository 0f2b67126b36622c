/*
 * Holds one product comment read from JSON. The static list helper turns any named JSON array into
 * CommentItem objects, which is how the comment page classes read their Comments.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** One comment of a product: its writer, text, photos and counts. */
public final class CommentItem implements Serializable {
    public long commentId;
    public long userId;
    /** The user a reply goes to (the writer). */
    public long replyToUserId;
    public String nickname;
    public String avatarUrl;
    /** 0 none, 1 or other: the writer's badge. */
    public int level;
    public String time;
    public String content;
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public int replyCount;
    public boolean deletable;
    public boolean canReply;

    public CommentItem(NetworkResult json) {
        commentId = json.getInt("CommentID");
        userId = json.getInt("UserID");
        // Starts equal to the writer's id, so by default a reply goes to the comment's author.
        replyToUserId = userId;
        nickname = json.getString("NickName");
        avatarUrl = json.getString("Avatar");
        level = json.getInt("Level");
        time = json.getString("Time");
        content = json.getString("Content");
        // Only each image's Url is kept, in the order the server sends them.
        for (NetworkResult image : json.getList("Images")) {
            imageUrls.add(image.getString("Url"));
        }
        replyCount = json.getInt("ReplyCount");
        deletable = json.getBoolean("Deletable");
        canReply = json.getBoolean("CanReply");
    }

    /**
     * Builds a new list, with one CommentItem per entry of the array under key.
     */
    static ArrayList<CommentItem> list(NetworkResult json, String key) {
        ArrayList<CommentItem> list = new ArrayList<CommentItem>();
        for (NetworkResult item : json.getList(key)) {
            list.add(new CommentItem(item));
        }
        return list;
    }
}
