package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.net.URLEncoder;

import cn.zhui.client3335973.R;

/** Builds the server's base URL and the parameters every request carries. */
public final class UrlBuilder {
    /** Setting (default prefs) that points the app at another server than R.string.server_url. */
    public static final String SERVER_URL_SETTING = "server_url";
    public static String extension = "json";
    public static String loginString = "";
    public static String location = "";

    /** The server's base URL without a trailing slash; a non-empty override (an action's own server) wins. */
    public static String getBaseUrl(Context context, String override) {
        String url = override;
        // Null and empty both fall back to the saved setting, and then to the built-in address.
        if (url == null || url.equals("")) {
            url = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(SERVER_URL_SETTING, context.getString(R.string.server_url));
        }
        // Only one trailing slash is cut: "api/" gives "api", but "api//" gives "api/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The parameters every request carries, each behind an "&". */
    public static String getCommonParams(Context context) {
        // Each value is URL-encoded and a null one goes out empty, so the string can follow any
        // query.
        return "&LoginStr=" + URLEncoder.encode(loginString == null ? "" : loginString)
                + "&Location=" + URLEncoder.encode(location == null ? "" : location)
                + "&DevName=" + URLEncoder.encode(context.getString(R.string.client_compat));
    }
}
