package unnamed;

/** A person's detail page: its title and HTML content. */
public final class PersonPage {
    public ApiResult result;
    public String title;
    public FeedItem.Detail detail;

    public PersonPage(NetworkResult json) {
        result = new ApiResult(json.getObject("StatusInfo"));
        title = json.getString("Title");
        // Title and Detail are read unconditionally, and neither is checked for presence here.
        detail = new FeedItem.Detail(json.getObject("Detail"));
    }
}
