/*
 * Reloadable callback that reloads the current page of the content view's WebView.
 */
package unnamed;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowReloadListener implements Reloadable {

	private ContentShowView view;

	public ContentShowReloadListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public final void onReload() {
	    view.webView.reload();
	}

}
