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

    // [orders]
    /** A page of my orders; params is the page's filter (its action's actionParam). */
    public static OrderListResult getOrderList(Context context, String params, int pageSize, int page) throws Exception {
        return new OrderListResult(HttpClient.request(context, UrlBuilder.getBaseUrl(context, "") + "/weshop/order/WsOrderList."
                + UrlBuilder.extension + "?" + params + "&PageSize=" + pageSize + "&Page=" + page
                + UrlBuilder.getCommonParams(context), 0, false, false));
    }

    /** The detail of the order the action names. */
    public static OrderDetailInfo queryOrderDetail(Context context, ActionItem item) throws Exception {
        return new OrderDetailInfo(HttpClient.request(context, UrlBuilder.getBaseUrl(context, item.serverUrl)
                + "/weshop/order/WsOrderDetail." + UrlBuilder.extension + "?" + item.actionParam
                + UrlBuilder.getCommonParams(context), 0, false, false));
    }

    /** An order's shipments and the events of one of them. */
    public static LogisticResponse fetchLogistic(Context context, String params) throws Exception {
        return new LogisticResponse(HttpClient.request(context, UrlBuilder.getBaseUrl(context, "")
                + "/weshop/order/WsOrderLogistic." + UrlBuilder.extension + "?" + params
                + UrlBuilder.getCommonParams(context), 0, false, false));
    }

    /** Shows a progress dialog. */
    public static ProgressDialog showDialog(Context context, String title, String message, boolean cancelable) {
        return ProgressDialog.show(context, title, message, true, cancelable);
    }

    /** Shows a message with an OK button. */
    public static void showDialog(Activity activity, String title, String message, int icon) {
        new AlertDialog.Builder(activity).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.sure, null).show();
    }
}
