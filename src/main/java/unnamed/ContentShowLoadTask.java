/*
 * Loads one content page in the background, guarded by view.loading. It reads the NoOptimize and
 * NightMode preferences, fetches through ApiClient.loadContent, clears Refresh and dismisses the
 * progress dialog. On failure it opens the action dialog; on success it posts
 * ContentShowLoadedRunnable to the view's handler. Exceptions reset loading and post
 * ContentShowErrorRunnable instead.
 */
package unnamed;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowLoadTask implements Runnable {
	final ContentShowView view;

	public ContentShowLoadTask(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public final void run() {
		try {
			// A run that starts while another load is in progress does nothing.
			if ( !view.loading ) {
				ApiClient.log("ZhuiDebug", "screenwidth"
						+ view.screenwidth + ":");
				
				view.loading = true;
				
				// Page 1 starts a fresh buffer; later pages keep the existing webcontent.
				if ( view.CurrentPage == 1 ) {
					view.webcontent = new StringBuilder();
				}
				
				int NoOptimize = view.prefs.getInt("NoOptimize", 0);
				view.NightMode = view.prefs.getBoolean("NightMode", false);
				view.contentshowInfo = ApiClient.loadContent( view.context,
						view.actionItem.type, view.actionItem.id, view.url,
						view.actionItem.actionParam, view.CurrentPage, NoOptimize, view.NavID,
						view.Refresh, view.screenwidth, view.actionItem, view.Refresh == "1" );

				// Refresh goes back to "0" right after the call, so only the load that follows a
				// refresh request passes it.
				view.Refresh = "0";
				view.progressDialog.dismiss();
				ApiClient.log("ZhuiDebug", "EndLoadingHtml");

				// loading is reset before the dialog opens, so an action chosen there can start a
				// new load.
				if ( !view.contentshowInfo.result.success ) {
					view.progressDialog.dismiss();
					ApiResult result = view.contentshowInfo.result;
					view.loading = false;
					view.GetActionDialog(view.context, result );

					return;
				}

				view.mHandler.post( new ContentShowLoadedRunnable( this ) );

				view.loading = false;
				return;

			}
		} catch ( Exception e ) {
			e.printStackTrace();
			view.loading = false;
			view.progressDialog.dismiss();
			view.mHandler.post( new ContentShowErrorRunnable( this, e ) );
		}
		
	}
}
