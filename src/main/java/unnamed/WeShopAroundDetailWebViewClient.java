/*
 * Web view client for the shop detail page. It posts load errors to the view's handler as toasts
 * and cancels pages with SSL errors. After each page it turns network images back on and syncs
 * cookies. Each url the page opens is passed to ApiClient.resolveUrl, and the result decides
 * whether the web view loads it or the app handles it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zhui.client3335973.view.WeShopAroundDetailView;

import java.util.Iterator;
import java.util.List;

public final class WeShopAroundDetailWebViewClient extends WebViewClient
{

    public WeShopAroundDetailWebViewClient(WeShopAroundDetailView view)
    {
    	this.view = view;
    }

    /**
     * The error is handed to the view's handler as a WeShopAroundDetailErrorRunnable, so the toast
     * is shown through that handler.
     */
    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
    {      
    	WeShopAroundDetailView.getHandler(view).post(new WeShopAroundDetailErrorRunnable(this, description));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error)
    {
        // Cancelling stops the load, so a page with a certificate error is not shown.
        handler.cancel();
    }   

    @Override
    public final void onPageFinished(WebView webView, String url)
    {
        // Network images are unblocked only after the page finishes, so the page text can appear
        // before its images.
        webView.getSettings().setBlockNetworkImage(false);
        // Writes the web view's cookies to storage.
        CookieSyncManager.getInstance().sync();
        super.onPageFinished(webView, url);
    }

    @Override
public final boolean shouldOverrideUrlLoading(WebView webView, String url)
    {
UrlAction urlAction;
        boolean handled = true;
        // resolveUrl runs for every url, including the redirect branch, before a branch is chosen.
        urlAction = ApiClient.resolveUrl(WeShopAroundDetailView.getActivity(view), url);
        // Sponsored links are handed to the Taobao app when it is installed
        if(url.startsWith("http://redirect.simba.taobao.com"))
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Only an activity from the one package the loop checks is started, with the intent
            // bound to that package. When no such activity is found, nothing is launched.
            List list = WeShopAroundDetailView.getActivity(view).getPackageManager().queryIntentActivities(intent, 0);
            Iterator iterator = list.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                if(resolveInfo.activityInfo.packageName.equals("com.taobao.taobao"))
                {
                    intent.setPackage(resolveInfo.activityInfo.packageName);
                    WeShopAroundDetailView.getActivity(view).startActivity(intent);
                    break;
                }
            } while(true);
            // false on this branch lets the web view load the url as well, whether or not an app
            // was started.
            handled = false;
        } else
        if(urlAction.openInWebView)
        {
            // false lets the web view load the url itself.
            super.shouldOverrideUrlLoading(webView, url);
            handled = false;
        } else
        if(urlAction.type == UrlActionType.ACTIONGROUP)
        {
            // The action value must be an integer, for example "12", which leads to resolving
            // "actionitems:12". A value that is not a number throws NumberFormatException.
            int i = Integer.parseInt(urlAction.value);
            ApiClient.resolveUrl(WeShopAroundDetailView.getActivity(view), (new StringBuilder()).append("actionitems:").append(i).toString());
        }
        // true keeps the web view from loading the url. Other action types rely on what resolveUrl
        // already did.
        return handled;
    }
	
	final WeShopAroundDetailView view;
}
