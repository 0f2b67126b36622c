package unnamed;

/** One event of a shipment; time is "yyyy-MM-dd HH:mm:ss", dateLabel is set by the page. */
public final class LogisticItem {
    public String time;
    public String content;
    /**
     * Starts as an empty string, so it is never null before labelling.
     */
    public String dateLabel = "";

    public LogisticItem(NetworkResult json) {
        time = json.getString("Time");
        content = json.getString("Content");
    }
}
