package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.zhui.client3335973.MyApplication;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Small helpers shared by the screens. */
public final class AppUtil {
    /** The MD5 of a string as 32 hex digits (cache file names). */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger(1, ...) reads the digest as positive, and %032x keeps leading zeros, so
            // the name is always 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If hashing fails, the fallback is a decimal hashCode, possibly negative. It never
            // equals an MD5 name, so entries cached under it are distinct.
            return String.valueOf(text.hashCode());
        }
    }

    /** The id of the drawable with that name, 0 if there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest. Example: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /** The id of the layout with that name, 0 if there is none. */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static boolean isLoggedIn(Context context) {
        // context is not used; the answer is the process-wide flag.
        return MyApplication.isLoggedIn;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /** A person's detail page (module, item, keyword, extra, page, ...) as its title and HTML content. */
    public static PersonPage loadPersonPage(Context context, int moduleId, int itemId, String keyword, String extra,
            int page, int sort, String key, String value, int pageSize, PersonPageInfo info, boolean useCache)
            throws Exception {
        // keyword must not be null. extra is appended as is, so it must start with '&'. The
        // request is uncached unless useCache is set.
        return new PersonPage(HttpClient.request(context, UrlBuilder.getBaseUrl(context, "") + "/weshop/person/WsPersonDetail."
                + UrlBuilder.extension + "?ModuleID=" + moduleId + "&ItemID=" + itemId + "&Keyword="
                + java.net.URLEncoder.encode(keyword) + "&Page=" + page + "&Sort=" + sort + "&PageSize=" + pageSize
                + (extra == null ? "" : extra) + UrlBuilder.getCommonParams(context), 0, useCache, false));
    }

    /** A module page's description. */
    public static ModulePage loadModulePage(Context context, String pageId, String pageParams) throws Exception {
        // pageId is encoded; pageParams gets its own '&' and is left out when null or empty.
        return new ModulePage(ApiClient.request(context, "/module/Page", "PageID=" + java.net.URLEncoder.encode(pageId)
                + (pageParams == null || pageParams.equals("") ? "" : "&" + pageParams)));
    }
}
