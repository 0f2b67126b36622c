/*
 * Controls navigation and page events in a module page's web view. Links starting with mailto, geo
 * or tel open through another activity. Other URLs are resolved by ApiClient, and only those
 * marked to open in the web view load there. A finished page turns images on, shows the view,
 * clears the loading flag and syncs cookies, and any SSL error cancels the load.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zhui.client3335973.view.ModulePageView;

public final class ModulePageWebViewClient
		extends WebViewClient {
	private ModulePageView pageView;
	public ModulePageWebViewClient(ModulePageView pageView) {
		this.pageView = pageView;
	}

	@Override
	public final void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		ApiClient.log("ZhuiDebug", "onPageStarted:" + url);
	}

	@Override
	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		ApiClient.log("ZhuiDebug", "onPageFinished");
		super.onPageFinished(view, url);
		// Network images are allowed again once the page has finished loading.
		view.getSettings().setBlockNetworkImage(false);
		view.getSettings().setLoadsImagesAutomatically(true);
		view.setVisibility(View.VISIBLE);
		// This clears the loading flag that stays set after ModulePageContentUpdater loads HTML.
		ModulePageView.setLoading(this.pageView, false);
		CookieSyncManager.getInstance().sync();

	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		boolean handled;
		if ((url.startsWith("mailto:"))
				|| (url.startsWith("geo:"))
				|| (url.startsWith("tel:"))) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			ModulePageView.getActivity(this.pageView).startActivity(intent);
			handled = true;
		} else {
			UrlAction urlAction = ApiClient.resolveUrl(ModulePageView.getActivity(this.pageView),
					url);
			// Returning false lets the web view load the URL itself; every other branch returns
			// true and keeps it from loading.
			if (urlAction.openInWebView) {
				super.shouldOverrideUrlLoading(view, url);
				handled = false;
			}else if(urlAction.type == UrlActionType.ACTIONGROUP){
 				// For an action group the value must be a decimal integer, or parseInt throws
 				// NumberFormatException; a value of "3" resolves "actionitems:3".
 				int i= Integer.parseInt(urlAction.value);
 				ApiClient.resolveUrl(ModulePageView.getActivity(this.pageView),"actionitems:" + i);
 				handled = true;
			}
			
			else{
				handled=true;
			}
		}
		return handled;
	}
}
