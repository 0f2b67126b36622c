package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;

/** The server calls of the app, the link resolver and the log. */
public final class ApiClient {
    private static final String TAG = "ZhuiDebug";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** The app's configuration: home menu, splash, notice. */
    public static AppConfig fetchConfig(Context context) throws Exception {
        return new AppConfig(HttpClient.request(context, UrlBuilder.getBaseUrl(context, "") + "/utility/Config."
                + UrlBuilder.extension + "?" + UrlBuilder.getCommonParams(context), 0, false, false));
    }

    /** Runs a generic action on the server: its own url, or the action endpoint with its id. */
    public static ResponseWrapper executeAction(Context context, String url, int id, String params, String data,
            ActionItem item, boolean useCache) throws Exception {
        String base = url == null || url.equals("")
                ? UrlBuilder.getBaseUrl(context, item.serverUrl) + "/utility/Action." + UrlBuilder.extension + "?"
                : (url.startsWith("http") ? url : UrlBuilder.getBaseUrl(context, item.serverUrl) + url)
                        + (url.indexOf('?') < 0 ? "?" : "");
        String request = base + "&ID=" + id + (params == null || params.equals("") ? "" : "&" + params)
                + "&Data=" + URLEncoder.encode(data == null ? "" : data) + UrlBuilder.getCommonParams(context);
        return new ResponseWrapper(HttpClient.request(context, request, item.cacheTime, useCache, false));
    }

    /** An image's URL at the given size; a relative path is taken from the server. */
    public static String getImageUrl(Context context, String url, int width, int height) {
        if (url == null || url.equals("")) {
            return "";
        }
        String full = url;
        if (!full.startsWith("http")) {
            full = UrlBuilder.getBaseUrl(context, "") + (full.startsWith("/") ? "" : "/") + full;
        }
        if (width <= 0 && height <= 0) {
            return full;
        }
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
        if (url.startsWith("action:")) {
            return new UrlAction(UrlActionType.ACTION, url.substring(7), false);
        }
        if (url.startsWith("actiongroup:")) {
            return new UrlAction(UrlActionType.ACTIONGROUP, url.substring(12), false);
        }
        if (url.startsWith("actionitems:")) {
            final String groupId = url.substring(12);
            new Thread(new Runnable() {
                public void run() {
                    try {
                        NetworkResult result = HttpClient.request(context, UrlBuilder.getBaseUrl(context, "")
                                + "/utility/ActionItems." + UrlBuilder.extension + "?GroupID=" + groupId
                                + UrlBuilder.getCommonParams(context), 0, false, false);
                        final ActionGroup group = new ActionGroup(result.getObject("Group"));
                        final ArrayList<ActionItem> items = group.items;
                        if (items.size() > 0) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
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
            return new UrlAction(UrlActionType.URL, groupId, false);
        }
        return new UrlAction(UrlActionType.URL, url, true);
    }

    // [modules]
    /** One page of a paged item list: url is the list's own address (the action's url). */
    public static PagedItems fetchPage(Context context, String url, int page, int pageSize) throws Exception {
        String base = url.startsWith("http") ? url : UrlBuilder.getBaseUrl(context, "") + url;
        return new PagedItems(HttpClient.request(context, base + (base.indexOf('?') < 0 ? "?" : "") + "&Page=" + page
                + "&PageSize=" + pageSize + UrlBuilder.getCommonParams(context), 0, false, false));
    }

    /** One page of the grid browser: the query's section, or the image item drilled into. */
    public static GridData loadGrid(Context context, GridQuery query, String keyword, int page, int flags, String extraParam)
            throws Exception {
        return new GridData(HttpClient.request(context, UrlBuilder.getBaseUrl(context, "") + "/module/Grid."
                + UrlBuilder.extension + "?SectionID=" + query.sectionId + "&ItemID=" + query.itemId + "&Keyword="
                + URLEncoder.encode(keyword) + "&Page=" + page + "&Flags=" + flags
                + (extraParam == null || extraParam.equals("") ? "" : "&" + extraParam)
                + UrlBuilder.getCommonParams(context), 0, false, false));
    }

    /** One page of an article; with refresh the server answers afresh. */
    public static ContentShowInfo loadContent(Context context, int type, int id, String url, String param, int page,
            int noOptimize, String navId, String refresh, int screenWidth, ActionItem item, boolean noCache) throws Exception {
        return new ContentShowInfo(HttpClient.request(context, UrlBuilder.getBaseUrl(context, item.serverUrl)
                + "/module/Content." + UrlBuilder.extension + "?Type=" + type + "&ID=" + id + "&Url="
                + URLEncoder.encode(url == null ? "" : url) + "&Param=" + URLEncoder.encode(param == null ? "" : param)
                + "&Page=" + page + "&NoOptimize=" + noOptimize + "&NavID=" + URLEncoder.encode(navId == null ? "" : navId)
                + "&Refresh=" + refresh + "&Width=" + screenWidth + UrlBuilder.getCommonParams(context),
                item.cacheTime, !noCache, false));
    }
}
