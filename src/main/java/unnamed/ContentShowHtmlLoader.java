/*
 * Runnable that loads the view's HTML into its WebView with network images blocked; any exception
 * is swallowed.
 */
package unnamed;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowHtmlLoader implements Runnable {
	
	private ContentShowView view;

	public ContentShowHtmlLoader(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public final void run() {
		try {
			// Images stay blocked until onPageFinished unblocks them, unless they are turned off.
			view.webView.getSettings().setBlockNetworkImage(true);
			ApiClient.log("ZhuiDebug", "ReadyLoadData");
		    // The page is rendered from getHtml() as UTF-8 text/html, with empty base and history
		    // URLs.
		    view.webView.loadDataWithBaseURL( "", view.getHtml(), "text/html", "utf-8", "");
			ApiClient.log("ZhuiDebug", "StartLoadData");
		} catch ( Exception e ) {
		}
	}
}
