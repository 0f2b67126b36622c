/*
 * Parses the product detail answer in a fixed order: status, product, SKU id, picture URLs, shop,
 * links and comments. Each picture entry keeps only its Url string, in the answer's order. Ids are
 * read with getInt and widened to long, so their values stay within int range. Comments wraps the
 * list that CommentItem.list builds from the Comments key.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** The product detail answer: the product, its pictures, its shop, links and the latest comments. */
public final class ProductDetail {
    public ApiResult status;
    public ProductInfo productInfo;
    public long skuId;
    public ArrayList<String> pictures = new ArrayList<String>();
    public Shop shop;
    public ArrayList<LinkItem> links = new ArrayList<LinkItem>();
    public Comments comments;

    public ProductDetail(NetworkResult result) {
        status = new ApiResult(result.getObject("StatusInfo"));
        productInfo = new ProductInfo(result.getObject("Product"));
        skuId = result.getInt("SkuID");
        for (NetworkResult picture : result.getList("Pictures")) {
            pictures.add(picture.getString("Url"));
        }
        shop = new Shop(result.getObject("Shop"));
        for (NetworkResult link : result.getList("Links")) {
            links.add(new LinkItem(link));
        }
        // A Comments object is always created, so comments is never null after construction.
        comments = new Comments();
        comments.items = CommentItem.list(result, "Comments");
    }

    public static final class ProductInfo {
        public long listId;
        public String title;
        public String price;
        public String description;
        /** The buy link's parameters, to which the SKU and quantity are added. */
        public String url;

        ProductInfo(NetworkResult json) {
            listId = json.getInt("ListID");
            title = json.getString("Title");
            // The Price object must be present. Only its Text is kept, as the display price
            // string.
            price = json.getObject("Price").getString("Text");
            description = json.getString("Description");
            url = json.getString("Url");
        }
    }

    public static final class Shop {
        public long shopId;
        public long ownerId;
        public long userId;
        public String name;
        public String openUrl;
        /**
         * Created at declaration, so every Shop has a non-null Avatar; the constructor fills only
         * its url.
         */
        public Avatar avatar = new Avatar();

        Shop(NetworkResult json) {
            shopId = json.getInt("ShopID");
            ownerId = json.getInt("OwnerID");
            userId = json.getInt("UserID");
            name = json.getString("Name");
            openUrl = json.getString("OpenUrl");
            avatar.url = json.getString("AvatarUrl");
        }
    }

    public static final class Avatar implements Serializable {
        public String url;
    }

    public static final class Comments {
        public ArrayList<CommentItem> items;
    }
}
