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

    // [web]
    /** A web screen's answer from /utility/NAME (HtmlMode, Adv, Viewer); a failed status throws its message. */
    public static NetworkResult fetchWeb(Context context, String name, String params) throws Exception {
        NetworkResult result = HttpClient.request(context, UrlBuilder.getBaseUrl(context, "") + "/utility/" + name + "."
                + UrlBuilder.extension + "?" + params + UrlBuilder.getCommonParams(context), 0, false, false);
        ApiResult status = new ApiResult(result.getObject("StatusInfo"));
        if (!status.success) {
            throw new Exception(status.message);
        }
        return result;
    }
}
