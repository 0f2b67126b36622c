package unnamed;

import java.util.ArrayList;

/** One page of a paged item list: its status, its items and where it sits among the pages. */
public final class PagedItems {
    public ApiResult result;
    public ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();
    public PageInfo pageInfo;

    public PagedItems(NetworkResult json) {
        result = new ApiResult(json.getObject("StatusInfo"));
        // Items keep the server's order. The list starts empty, so it is never null.
        for (NetworkResult item : json.getList("Items")) {
            items.add(new MenuItem2(item));
        }
        // PageInfo is optional. Without it pageInfo stays null, so readers must check it before
        // paging.
        if (json.has("PageInfo")) {
            pageInfo = new PageInfo(json.getObject("PageInfo"));
        }
    }

    public static final class PageInfo {
        public int page;
        public int totalPages;

        PageInfo(NetworkResult json) {
            page = json.getInt("Page");
            totalPages = json.getInt("TotalPages");
        }
    }
}
