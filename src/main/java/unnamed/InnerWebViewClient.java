/*
 * WebViewClient for InnerWebView. Load errors and title updates are posted to the view's handler,
 * SSL errors cancel the load, and visited URLs are pushed onto the view's back history. Link
 * clicks are routed through ApiClient.resolveUrl to decide whether the WebView loads them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zhui.client3335973.view.InnerWebView;

import java.util.List;

public final class InnerWebViewClient extends WebViewClient {
	final InnerWebView webView;

	public InnerWebViewClient(InnerWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Posting moves the error display to the handler's thread.
		webView.mHandler.post(new ErrorPostRunnable(this, description));
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancelling stops the page load on any certificate error.
		handler.cancel();
	}

	@Override
	public final void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {

		// A URL is recorded unless it both contains Jump.aspx? and starts with the base URL; for
		// example, a Jump.aspx? link on the base URL is skipped, while the same path on another
		// host is pushed.
		if (url.indexOf("Jump.aspx?") < 0
				|| !url.startsWith(UrlBuilder.getBaseUrl(
						view.getContext(), ""))) {
			HistoryItem historyItem = new HistoryItem(url, false, true);
			webView.historyback.push(historyItem);
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Images blocked before loading (see ContentShowHtmlLoader) are allowed once the page
		// finishes.
		view.getSettings().setBlockNetworkImage(false);
		webView.OrgTitle = view.getTitle();
		// A null title becomes empty, so OrgTitle is never null for InnerWebTitleRunnable.
		if (webView.OrgTitle == null) { webView.OrgTitle = ""; }
		webView.mHandler.post(new InnerWebTitleRunnable(this));

		// Cookies are synced to storage after each finished page.
		CookieSyncManager.getInstance().sync();

		super.onPageFinished(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The URL is resolved before the redirect check, so resolveUrl runs for every URL.
		UrlAction urlAction = ApiClient.resolveUrl(webView.context, url);
		
		// URLs from this redirect host are opened in one specific installed package when it is
		// present; returning false still lets the WebView load them either way.
		if (url.startsWith("http://redirect.simba.taobao.com")) {
			Uri uri = Uri.parse(url);
			Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);

			PackageManager manager = webView.context.getPackageManager();
			List<ResolveInfo> list = manager.queryIntentActivities(myIntent, 0);
			for (ResolveInfo res : list) {
				if (res.activityInfo.packageName.equals("com.taobao.taobao")) {
					myIntent.setPackage(res.activityInfo.packageName);
					webView.context.startActivity(myIntent);
					break;
				}
			}
			return false;
		}
		
		// An open-in-web-view action lets the WebView load the URL; any other action returns true and
		// cancels the load.
		if (urlAction.openInWebView) {
			super.shouldOverrideUrlLoading(view, url);
			return false;
		} else {
			if (urlAction.type == UrlActionType.ACTIONGROUP) {
				// An action group value is turned into an actionitems: URL and resolved again, for
				// example value 2 gives actionitems:2; a non-numeric value throws
				// NumberFormatException.
				int ActionGroupIndex = Integer
						.parseInt(urlAction.value);
				String createUrl = "actionitems:"
						+ ActionGroupIndex;
				ApiClient.resolveUrl(webView.context, createUrl);
			}
		}
		return true;
	}

}
