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

/**
 * Web client for the module page. It handles page end, certificate errors and URL routing.
 */
public final class ModulePageWebViewClient
		extends WebViewClient {
	private ModulePageView pageView;
	public ModulePageWebViewClient(ModulePageView paramModulePageView) {
		this.pageView = paramModulePageView;
	}

	@Override
	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		ApiClient.log("ZhuiDebug", "onPageStarted:" + paramString);
	}

	@Override
	public final void onReceivedSslError(WebView paramWebView,
			SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
		// Any certificate error cancels the load, so the page is not shown.
		paramSslErrorHandler.cancel();
	}

	@Override
	public final void onPageFinished(WebView paramWebView, String paramString) {
		ApiClient.log("ZhuiDebug", "onPageFinished");
		super.onPageFinished(paramWebView, paramString);
		// Images are switched on only here, after the page has finished.
		paramWebView.getSettings().setBlockNetworkImage(false);
		paramWebView.getSettings().setLoadsImagesAutomatically(true);
		paramWebView.setVisibility(View.VISIBLE);
		// Clears the loading flag that the content updater leaves set for HTML pages.
		ModulePageView.setLoading(this.pageView, false);
		// Writes the session's cookies to persistent storage.
		CookieSyncManager.getInstance().sync();

	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		boolean bool;
		// mailto, geo and tel links go to the system through VIEW. Returning true keeps the web
		// view from loading them.
		if ((paramString.startsWith("mailto:"))
				|| (paramString.startsWith("geo:"))
				|| (paramString.startsWith("tel:"))) {
			Intent localIntent = new Intent("android.intent.action.VIEW",
					Uri.parse(paramString));
			ModulePageView.getActivity(this.pageView).startActivity(localIntent);
			bool = true;
		} else {
			UrlAction localUrlAction = ApiClient.resolveUrl(ModulePageView.getActivity(this.pageView),
					paramString);
			// Returning false lets the web view load the URL itself.
			if (localUrlAction.openInWebView) {
				super.shouldOverrideUrlLoading(paramWebView, paramString);
				bool = false;
			}else if(localUrlAction.type == UrlActionType.ACTIONGROUP){
 				// The target must be numeric, or parseInt throws. Example: target "12" is sent on
 				// as "actionitems:12".
 				int i= Integer.parseInt(localUrlAction.value);
 				ApiClient.resolveUrl(ModulePageView.getActivity(this.pageView),"actionitems:" + i);
 				bool = true;
			}
			
			else{
				bool=true;
			}
		}
		return bool;
	}
}
