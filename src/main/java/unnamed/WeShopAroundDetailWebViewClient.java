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

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {      
    	// Shown as a toast through the view's handler, using the error description.
    	WeShopAroundDetailView.getHandler(view).post(new WeShopAroundDetailErrorRunnable(this, description));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public final void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error)
    {
        // Any SSL error cancels the load.
        handler.cancel();
    }   

    @Override
    public final void onPageFinished(WebView webview, String url)
    {
        // Turns network images back on once the page has finished, then syncs cookies.
        webview.getSettings().setBlockNetworkImage(false);
        CookieSyncManager.getInstance().sync();
        super.onPageFinished(webview, url);
    }

    @Override
public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
UrlAction urlaction;
        boolean handled = true;
        // resolveUrl runs for every url, including the redirect branch, before a branch is chosen.
        urlaction = ApiClient.resolveUrl(WeShopAroundDetailView.getActivity(view), url);
        // Sponsored links are handed to the Taobao app when it is installed
        if(url.startsWith("http://redirect.simba.taobao.com"))
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            List list = WeShopAroundDetailView.getActivity(view).getPackageManager().queryIntentActivities(intent, 0);
            Iterator iterator = list.iterator();
            // Starts the first installed activity from the Taobao package. If there is none,
            // nothing is launched.
            do
            {
                if(!iterator.hasNext())
                    break;
                ResolveInfo resolveinfo = (ResolveInfo)iterator.next();
                if(resolveinfo.activityInfo.packageName.equals("com.taobao.taobao"))
                {
                    intent.setPackage(resolveinfo.activityInfo.packageName);
                    WeShopAroundDetailView.getActivity(view).startActivity(intent);
                    break;
                }
            } while(true);
            // Returning false lets the web view load the link as well, whether or not the app was
            // started.
            handled = false;
        } else
        if(urlaction.openInWebView)
        {
            // Returning false lets the web view load the url itself.
            super.shouldOverrideUrlLoading(webview, url);
            handled = false;
        } else
        if(urlaction.type == UrlActionType.ACTIONGROUP)
        {
            // An action group value must parse as an int, or this throws. It is sent on as
            // "actionitems:<n>".
            int i = Integer.parseInt(urlaction.value);
            ApiClient.resolveUrl(WeShopAroundDetailView.getActivity(view), (new StringBuilder()).append("actionitems:").append(i).toString());
        }
        // true keeps the web view from loading the url. Other action types rely on what resolveUrl
        // already did.
        return handled;
    }
	
	final WeShopAroundDetailView view;
}
