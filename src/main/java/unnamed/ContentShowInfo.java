package unnamed;

/** One page of an article: its HTML, title, share text, original link and the page count. */
public final class ContentShowInfo {
    public ApiResult result;
    public String title;
    public String html;
    public String orgUrl;
    public int page;
    public int pageCount;
    public ShareInfo share;

    public ContentShowInfo(NetworkResult json) {
        result = new ApiResult(json.getObject("StatusInfo"));
        // Everything except the status is under Content. page and pageCount decide whether a
        // following page is loaded.
        NetworkResult content = json.getObject("Content");
        title = content.getString("Title");
        html = content.getString("Html");
        orgUrl = content.getString("OrgUrl");
        page = content.getInt("Page");
        pageCount = content.getInt("PageCount");
        share = new ShareInfo(content.getObject("Share"));
    }
}
