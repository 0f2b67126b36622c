/*
 * Builds one page of the nearby-shop list from a server answer: the status, optional paging, the
 * shops as ShopDetail entries and the areas as CityItem entries.
 */
package unnamed;

import java.util.ArrayList;

/** One page of nearby shops, the areas to filter by and the page title. */
public final class AroundShopsResult {
    public ApiResult status;
    public Paging paging;
    public ArrayList<ShopDetail> shops = new ArrayList<ShopDetail>();
    public ArrayList<CityItem> cities = new ArrayList<CityItem>();
    public String titleInfo;

    public AroundShopsResult(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        // Without PageInfo, paging stays null, so readers must check it before reading page or
        // pageCount.
        if (result.has("PageInfo")) {
            paging = new Paging(result.getObject("PageInfo"));
        }
        for (NetworkResult shop : result.getList("Shops")) {
            shops.add(new ShopDetail(shop));
        }
        for (NetworkResult city : result.getList("Cities")) {
            cities.add(new CityItem(city));
        }
        titleInfo = result.getString("TitleInfo");
    }

    /**
     * page is the current page number and pageCount is how many pages exist.
     */
    public static final class Paging {
        public int page;
        public int pageCount;

        Paging(NetworkResult json) {
            page = json.getInt("Page");
            pageCount = json.getInt("PageCount");
        }
    }
}
