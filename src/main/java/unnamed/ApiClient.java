package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;

import cn.zhui.client3335973.R;

/** The server calls of the app, the link resolver and the log. */
public final class ApiClient {
    private static final String TAG = "ZhuiDebug";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** The answer of the server's endpoint path (without its extension) to params and the common parameters, uncached. */
    public static NetworkResult request(Context context, String path, String params) throws Exception {
        // params goes straight after '?' and the common parameters straight after params, with no
        // separator added between them. Example: "/utility/Config" with "" gives base +
        // "/utility/Config." + extension + "?" + common parameters. Cache time 0 and useCache
        // false mean every call goes to the network.
        return HttpClient.request(context, UrlBuilder.getBaseUrl(context, "") + path + "." + UrlBuilder.extension + "?"
                + params + UrlBuilder.getCommonParams(context), 0, false, false);
    }

    /** The app's configuration: home menu, splash, notice. */
    public static AppConfig fetchConfig(Context context) throws Exception {
        return new AppConfig(request(context, "/utility/Config", ""));
    }

    /** Runs a generic action on the server: its own url, or the action endpoint with its id. */
    public static ResponseWrapper executeAction(Context context, String url, int id, String params, String data,
            ActionItem item, boolean useCache) throws Exception {
        // An empty url uses the Action endpoint. An absolute url (starting "http") is used as is;
        // otherwise the url is taken relative to item's server. '?' is added only when the url has
        // none, so "&ID=" follows either "?" or the existing query. Example: "/x/List" becomes
        // base + "/x/List?&ID=5". item must never be null: its cacheTime is read below in every
        // case.
        String base = url == null || url.equals("")
                ? UrlBuilder.getBaseUrl(context, item.serverUrl) + "/utility/Action." + UrlBuilder.extension + "?"
                : (url.startsWith("http") ? url : UrlBuilder.getBaseUrl(context, item.serverUrl) + url)
                        + (url.indexOf('?') < 0 ? "?" : "");
        // A null or empty params adds nothing; a null data is sent as an empty "Data=".
        String request = base + "&ID=" + id + (params == null || params.equals("") ? "" : "&" + params)
                + "&Data=" + URLEncoder.encode(data == null ? "" : data) + UrlBuilder.getCommonParams(context);
        // The cache time comes from item; useCache decides whether a cached answer may be used.
        return new ResponseWrapper(HttpClient.request(context, request, item.cacheTime, useCache, false));
    }

    /** An image's URL at the given size; a relative path is taken from the server. */
    public static String getImageUrl(Context context, String url, int width, int height) {
        // Null or empty gives "", with no size appended.
        if (url == null || url.equals("")) {
            return "";
        }
        String full = url;
        if (!full.startsWith("http")) {
            // Exactly one '/' joins a relative path to the base. Example: "img/a.jpg" becomes base
            // + "/img/a.jpg".
            full = UrlBuilder.getBaseUrl(context, "") + (full.startsWith("/") ? "" : "/") + full;
        }
        // Only when both sizes are 0 or less is no size sent. With one of them positive both are
        // sent, e.g. "w=200&h=0".
        if (width <= 0 && height <= 0) {
            return full;
        }
        // The separator depends on an existing query. Example: "a.jpg?v=2" at 100×50 gives
        // "a.jpg?v=2&w=100&h=50".
        return full + (full.indexOf('?') < 0 ? "?" : "&") + "w=" + width + "&h=" + height;
    }

    /** A square image's URL. */
    public static String getImageUrl(Context context, String url, int size) {
        return getImageUrl(context, url, size, size);
    }

    /**
     * Resolves a link of a page: "action:N" is the N-th action of the configuration, "actiongroup:N"
     * the group N, and "actionitems:N" asks the server for group N's items and opens the first;
     * any other link loads in the web view.
     */
    public static UrlAction resolveUrl(final Context context, String url) {
        // The substring offsets are the prefix lengths: 7 for "action:" and 12 for the other two
        // prefixes. Example: "action:12" gives "12". "actiongroup:" does not start with "action:",
        // so the checks can go in any order. url must not be null.
        if (url.startsWith("action:")) {
            return new UrlAction(UrlActionType.ACTION, url.substring(7), false);
        }
        if (url.startsWith("actiongroup:")) {
            return new UrlAction(UrlActionType.ACTIONGROUP, url.substring(12), false);
        }
        if (url.startsWith("actionitems:")) {
            final String groupId = url.substring(12);
            // The request runs off the main thread, and the launch is posted back to the main
            // looper because it opens a screen. Failures are only logged.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        NetworkResult result = request(context, "/utility/ActionItems", "GroupID=" + groupId);
                        final ActionGroup group = new ActionGroup(result.getObject("Group"));
                        final ArrayList<ActionItem> items = group.items;
                        // An empty group opens nothing.
                        if (items.size() > 0) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    // The group goes along only when it has more than one item; a
                                    // single item gets null.
                                    ActionLauncher.launch(context, items.get(0),
                                            items.size() > 1 ? new InnerItem(true, group, null) : null);
                                }
                            });
                        }
                    } catch (Exception e) {
                        log("actionitems:" + groupId + " " + e);
                    }
                }
            }).start();
            // Returned at once, before the request finishes. Its flag is false, as for the action
            // links, unlike ordinary links below.
            return new UrlAction(UrlActionType.URL, groupId, false);
        }
        return new UrlAction(UrlActionType.URL, url, true);
    }

    /** One page of nearby shops (cityId 0: every area), nearest first from the location the app sent. */
    public static AroundShopsResult getAroundShops(Context context, int cityId, String keyword, int page, int pageSize)
            throws Exception {
        // A null keyword is sent as an empty "Keyword=".
        return new AroundShopsResult(request(context, "/weshop/shoploc/wsloclist", "CityID=" + cityId + "&Keyword="
                + URLEncoder.encode(keyword == null ? "" : keyword) + "&Page=" + page + "&PageSize=" + pageSize));
    }

    /** One page of the chat with a user, newest first. */
    public static HistoryResult fetchHistory(Context context, int userId, int pageSize, int page) throws Exception {
        return new HistoryResult(request(context, "/weshop/user/WsMsgHistory",
                "ToUID=" + userId + "&PageSize=" + pageSize + "&Page=" + page));
    }

    /** One page of the user's conversations. */
    public static ConversationResult fetchConversations(Context context, int pageSize, int page) throws Exception {
        return new ConversationResult(request(context, "/weshop/user/WsMsgLastList",
                "PageSize=" + pageSize + "&Page=" + page));
    }

    /** The logged-in user's home: avatar, name, recommendation and tabs. */
    public static UserInfoResult fetchUserInfo(Context context) throws Exception {
        return new UserInfoResult(request(context, "/weshop/user/WsUserInfo", ""));
    }

    /** The feed of a user's home; plusParams names the user ("&hpUid=N"), none is the logged-in one. */
    public static UserFeedResult fetchUserFeed(Context context, String plusParams) throws Exception {
        // plusParams already carries its leading '&', so the request reads "?&hpUid=N".
        return new UserFeedResult(request(context, "/weshop/user/WsUserFeed", plusParams == null ? "" : plusParams));
    }

    /** The personal center: a page of its menu rows with the profile. */
    public static HomePageResult fetchHomePage(Context context, String params, int page, int pageSize) throws Exception {
        // params is appended after PageSize with no separator, so it must start with '&'.
        return new HomePageResult(request(context, "/weshop/user/WsHomePage",
                "Page=" + page + "&PageSize=" + pageSize + (params == null ? "" : params)));
    }

    /** The personal center's profile again, with the user's order count. */
    public static PersonalInfoResult queryPersonalInfo(Context context, String params) throws Exception {
        return new PersonalInfoResult(request(context, "/weshop/user/WsPersonalInfo", params == null ? "" : params));
    }

    /** A product page: the product, pictures, shop, links and latest comments; params name the product. */
    public static ProductDetail loadProductDetail(Context context, String params) throws Exception {
        return new ProductDetail(request(context, "/weshop/item/WsItemDetail", params));
    }

    /** A page of a product's comments; url names the product ("&shopId=..&listId=..", "&self=1" for the user's own). */
    public static CommentListResult getCommentList(Context context, String url, int page, int size) throws Exception {
        // The comment endpoints take lower-case page and size, unlike the Page/PageSize of the
        // other lists.
        return new CommentListResult(request(context, "/weshop/item/WsCommentList", url + "&page=" + page + "&size=" + size));
    }

    /**
     * A page of a product's comments, parsed as a CommentPage; query follows the same form as
     * getCommentList's url.
     */
    public static CommentPage loadCommentList(Context context, String query, int page, int size) throws Exception {
        return new CommentPage(request(context, "/weshop/item/WsCommentList", query + "&page=" + page + "&size=" + size));
    }

    /** A page of the replies to a comment ("&commentId=.."). */
    public static CommentPage loadReplyList(Context context, String query, int page, int size) throws Exception {
        return new CommentPage(request(context, "/weshop/item/WsReplyList", query + "&page=" + page + "&size=" + size));
    }

    /** Posts a comment, or a reply when replyCommentId is not 0. */
    public static CommentPostResult postComment(Context context, long shopId, String content, long replyCommentId,
            long replyUserId, long listId, String images, String extra) throws Exception {
        // content, images and extra must not be null, because URLEncoder.encode rejects null. The
        // ids are sent unencoded.
        return new CommentPostResult(request(context, "/weshop/item/WsCommentPost", "shopId=" + shopId
                + "&listId=" + listId + "&replyCommentId=" + replyCommentId + "&replyUserId=" + replyUserId
                + "&content=" + URLEncoder.encode(content) + "&images=" + URLEncoder.encode(images)
                + "&extra=" + URLEncoder.encode(extra)));
    }

    /**
     * Only the StatusInfo part of the answer is returned.
     */
    public static ApiResult deleteComment(Context context, long commentId) throws Exception {
        return new ApiResult(request(context, "/weshop/item/WsCommentDelete", "commentId=" + commentId).getObject("StatusInfo"));
    }

    /** The shop owner's check of a comment; a checked comment leaves the list of those waiting. */
    public static ApiResult approveComment(Context context, long commentId) throws Exception {
        return new ApiResult(request(context, "/weshop/item/WsCommentCheck", "commentId=" + commentId).getObject("StatusInfo"));
    }

    /** The shop's avatar from its avatar url (relative to the server or absolute). */
    public static AvatarLoadResult loadAvatar(Context context, String url) throws Exception {
        // A relative url is joined to the base with no '/' added, so it must begin with one. The
        // common parameters are appended straight onto url; no '?' is added here.
        String full = url.startsWith("http") ? url : UrlBuilder.getBaseUrl(context, "") + url;
        return new AvatarLoadResult(HttpClient.request(context, full + UrlBuilder.getCommonParams(context), 0, false, false));
    }

    public static PageResult loadFriendDynamics(Context context, int page, int size) throws Exception {
        return new PageResult(request(context, "/weshop/friend/WsFriendDynamic", "page=" + page + "&size=" + size));
    }

    public static CartInfo loadCart(Context context) throws Exception {
        return new CartInfo(request(context, "/weshop/cart/WsCartList", ""));
    }

    /** The query part of an action's parameter (a product link with "&SkuID=..&BuyCount=..", or a query). */
    private static String query(ActionItem item) {
        // A null parameter counts as "". Only the part after the first '?' is kept. Example:
        // "x?SkuID=1&BuyCount=2" gives "SkuID=1&BuyCount=2", and a parameter without '?' is kept
        // whole.
        String param = item.actionParam == null ? "" : item.actionParam;
        return param.indexOf('?') < 0 ? param : param.substring(param.indexOf('?') + 1);
    }

    /** The order confirmation of a buy now (type 230, SkuID and BuyCount) or of the user's cart. */
    public static OrderCartInfo loadOrderCart(Context context, ActionItem item) throws Exception {
        // Example for a buy now: "Type=230&SkuID=1&BuyCount=2".
        return new OrderCartInfo(request(context, "/weshop/order/WsOrderCart", "Type=" + item.type + "&" + query(item)));
    }

    /** The single-item order form of a SkuID and BuyCount. */
    public static OrderFormInfo loadOrderForm(Context context, ActionItem item) throws Exception {
        return new OrderFormInfo(request(context, "/weshop/order/WsOrderForm", query(item)));
    }

    /** The coupon and freight totals of a single-item order (param: SkuID and BuyCount) sent to receiver. */
    public static FreightResult fetchOrderFormTotals(Context context, String param, ReceiverAddress receiver) throws Exception {
        // receiver must not be null; its city and id are sent unencoded.
        return new FreightResult(request(context, "/weshop/order/WsOrderFormCalculator",
                param + "&cityId=" + receiver.cityId + "&receiverId=" + receiver.id));
    }

    /** The user's receiver addresses. */
    public static ReceiverDetail getReceiverInfo(Context context) throws Exception {
        return new ReceiverDetail(request(context, "/weshop/user/WsReceiverInfo", ""));
    }

    /** Saves a changed receiver address (also: makes it the default). */
    public static ApiResult saveReceiver(Context context, ReceiverAddress r) throws Exception {
        // Every string field of r must be non-null for URLEncoder.encode; the ids and isDefault
        // are sent as they are.
        return new ApiResult(request(context, "/weshop/user/WsReceiverSave", "ID=" + r.id + "&Province=" + r.provinceId
                + "&City=" + r.cityId + "&District=" + r.districtId + "&postCode=" + URLEncoder.encode(r.postCode)
                + "&address=" + URLEncoder.encode(r.address) + "&receiverName=" + URLEncoder.encode(r.receiverName)
                + "&mobileNumber=" + URLEncoder.encode(r.mobileNumber) + "&IsDefault=" + r.isDefault).getObject("StatusInfo"));
    }

    /** The areas under area parentId (1: the provinces). */
    public static CityListInfo fetchCities(Context context, int parentId) throws Exception {
        return new CityListInfo(request(context, "/weshop/user/WsCityList", "ParentID=" + parentId));
    }

    /** A page of my orders; params is the page's filter (its action's actionParam). */
    public static OrderListResult getOrderList(Context context, String params, int pageSize, int page) throws Exception {
        // params goes first and unencoded, right after '?'.
        return new OrderListResult(request(context, "/weshop/order/WsOrderList",
                params + "&PageSize=" + pageSize + "&Page=" + page));
    }

    /** The detail of the order the action names. */
    public static OrderDetailInfo queryOrderDetail(Context context, ActionItem item) throws Exception {
        // actionParam is placed verbatim after '?' on the item's own server, with no cache.
        return new OrderDetailInfo(HttpClient.request(context, UrlBuilder.getBaseUrl(context, item.serverUrl)
                + "/weshop/order/WsOrderDetail." + UrlBuilder.extension + "?" + item.actionParam
                + UrlBuilder.getCommonParams(context), 0, false, false));
    }

    /** An order's shipments and the events of one of them. */
    public static LogisticResponse fetchLogistic(Context context, String params) throws Exception {
        return new LogisticResponse(request(context, "/weshop/order/WsOrderLogistic", params));
    }

    /** Shows a progress dialog. */
    public static ProgressDialog showDialog(Context context, String title, String message, boolean cancelable) {
        // The dialog is indeterminate; cancelable decides whether Back closes it.
        return ProgressDialog.show(context, title, message, true, cancelable);
    }

    /** Shows a message with an OK button. */
    public static void showDialog(Activity activity, String title, String message, int icon) {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.sure, null).show();
    }

    /** A web screen's answer from /utility/NAME (HtmlMode, Adv, Viewer); a failed status throws its message. */
    public static NetworkResult fetchWeb(Context context, String name, String params) throws Exception {
        // Unlike request, a failed status throws with the server's message, so callers only ever
        // receive a successful answer.
        NetworkResult result = request(context, "/utility/" + name, params);
        ApiResult status = new ApiResult(result.getObject("StatusInfo"));
        if (!status.success) {
            throw new Exception(status.message);
        }
        return result;
    }

    /** One page of a paged item list: url is the list's own address (the action's url). */
    public static PagedItems fetchPage(Context context, String url, int page, int pageSize) throws Exception {
        // A relative url is joined to the base with no '/' added. '?' is added only when absent.
        // Example: "/list?x=1" gives "/list?x=1&Page=2&PageSize=20".
        String base = url.startsWith("http") ? url : UrlBuilder.getBaseUrl(context, "") + url;
        return new PagedItems(HttpClient.request(context, base + (base.indexOf('?') < 0 ? "?" : "") + "&Page=" + page
                + "&PageSize=" + pageSize + UrlBuilder.getCommonParams(context), 0, false, false));
    }

    /** One page of the grid browser: the query's section, or the image item drilled into. */
    public static GridData loadGrid(Context context, GridQuery query, String keyword, int page, int flags, String extraParam)
            throws Exception {
        // keyword must not be null. extraParam gets its own '&' and is left out when null or
        // empty.
        return new GridData(request(context, "/module/Grid", "SectionID=" + query.sectionId + "&ItemID=" + query.itemId
                + "&Keyword=" + URLEncoder.encode(keyword) + "&Page=" + page + "&Flags=" + flags
                + (extraParam == null || extraParam.equals("") ? "" : "&" + extraParam)));
    }

    /** One page of an article; with refresh the server answers afresh. */
    public static ContentShowInfo loadContent(Context context, int type, int id, String url, String param, int page,
            int noOptimize, String navId, String refresh, int screenWidth, ActionItem item, boolean noCache) throws Exception {
        // The item's cacheTime applies, and a cached answer is used unless noCache is set. refresh
        // is inserted unencoded.
        return new ContentShowInfo(HttpClient.request(context, UrlBuilder.getBaseUrl(context, item.serverUrl)
                + "/module/Content." + UrlBuilder.extension + "?Type=" + type + "&ID=" + id + "&Url="
                + URLEncoder.encode(url == null ? "" : url) + "&Param=" + URLEncoder.encode(param == null ? "" : param)
                + "&Page=" + page + "&NoOptimize=" + noOptimize + "&NavID=" + URLEncoder.encode(navId == null ? "" : navId)
                + "&Refresh=" + refresh + "&Width=" + screenWidth + UrlBuilder.getCommonParams(context),
                item.cacheTime, !noCache, false));
    }
}
