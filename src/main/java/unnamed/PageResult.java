/*
 * Parses one feed page: the status, the paging numbers and each Items entry as a FeedItem, kept in
 * the answer's order. Paging copies the current, next and total page numbers as integers and does
 * not check them against each other.
 */
package unnamed;

import java.util.ArrayList;

/** A page of the friends' feed. */
public final class PageResult {
    public ApiResult status;
    public Paging paging;
    public ArrayList<FeedItem> items = new ArrayList<FeedItem>();

    public PageResult(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        paging = new Paging(result.getObject("Paging"));
        for (NetworkResult item : result.getList("Items")) {
            items.add(new FeedItem(item));
        }
    }

    public static final class Paging {
        public int currentPage;
        public int nextPage;
        public int pageCount;

        Paging(NetworkResult json) {
            currentPage = json.getInt("CurrentPage");
            nextPage = json.getInt("NextPage");
            pageCount = json.getInt("PageCount");
        }
    }
}
