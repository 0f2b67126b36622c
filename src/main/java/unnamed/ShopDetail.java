/*
 * Copies one nearby-shop JSON object into public fields. The id, promotion type and badge type are
 * read as ints, and the rest as strings, through NetworkResult's getters.
 */
package unnamed;

import java.io.Serializable;

/** A nearby shop: its row in the nearby list and its detail page. No string is null. */
public final class ShopDetail implements Serializable {
    public int id;
    public String name;
    public String imageUrl;
    public String businessHours;
    public String distance;
    public int promotionType;
    public String phone;
    public String logoUrl;
    public String detail;
    public String summary;
    public String pageUrl;
    public String notice;
    public int badgeType;

    /**
     * Reads each key once, in field order. Because the class is Serializable, any field added here
     * must also be of a serializable type, as the current String and int fields are.
     */
    public ShopDetail(NetworkResult json) {
        id = json.getInt("ID");
        name = json.getString("Name");
        imageUrl = json.getString("ImageUrl");
        businessHours = json.getString("BusinessHours");
        distance = json.getString("Distance");
        promotionType = json.getInt("PromotionType");
        phone = json.getString("Phone");
        logoUrl = json.getString("LogoUrl");
        detail = json.getString("Detail");
        summary = json.getString("Summary");
        pageUrl = json.getString("PageUrl");
        notice = json.getString("Notice");
        badgeType = json.getInt("BadgeType");
    }
}
