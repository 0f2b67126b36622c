/*
 * Drives the HTML-mode WebView: it refuses pages with certificate errors, unblocks network images
 * and saves cookies when a page finishes, and hands each followed link to ApiClient.resolveUrl,
 * letting the WebView load it only when the resolved action says so.
 */
package unnamed;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Web client of the HTML-mode and PhoneGap pages: SSL errors cancel, links go through the resolver. */
public final class HtmlModeWebViewClient extends WebViewClient {
    private final Activity activity;

    /**
     * Takes the activity from the setup task's holder and uses it for every later link resolution.
     */
    HtmlModeWebViewClient(HtmlModeSetupTask task) {
        this(task.holder.activity);
    }

    public HtmlModeWebViewClient(Activity activity) {
        this.activity = activity;
    }

    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load; it does not go past the certificate error.
        handler.cancel();
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.getSettings().setBlockNetworkImage(false);
        CookieSyncManager.getInstance().sync();
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        UrlAction action = ApiClient.resolveUrl(activity, url);
        // Returning false lets the WebView load the url itself; returning true means the app has
        // taken the link.
        if (action.openInWebView) {
            return false;
        }
        if (action.type == UrlActionType.ACTIONGROUP) {
            // An action group is resolved again as an "actionitems:" url built from its value,
            // which must be an integer string or parseInt throws.
            ApiClient.resolveUrl(activity, "actionitems:" + Integer.parseInt(action.value));
        }
        return true;
    }
}
