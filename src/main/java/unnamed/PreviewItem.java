/*
 * Parses one preview entry: an id, an image URL, a title and a time text wrapped in TimeLabel.
 */
package unnamed;

/** A picture a chat message points at, shown in the preview panel. */
public final class PreviewItem {
    public int id;
    public String imageUrl;
    public String title;
    public TimeLabel timeLabel;

    public PreviewItem(NetworkResult json) {
        id = json.getInt("ID");
        imageUrl = json.getString("ImageUrl");
        title = json.getString("Title");
        timeLabel = new TimeLabel(json.getString("Time"));
    }

    /**
     * No date parsing happens here, so text() returns exactly the string the Time key held.
     */
    public static final class TimeLabel {
        private final String value;

        TimeLabel(String value) {
            this.value = value;
        }

        public String text() {
            return value;
        }
    }
}
