/*
 * Fetches module page data on a background thread and stores it on the page view. The view's
 * loading flag guards it, so a run that finds the flag set returns at once. Success calls onLoaded
 * and dismisses the progress dialog. An unsuccessful result is posted to the result handler, and
 * an exception posts a retryable error dialog to the main handler.
 */
package unnamed;

import cn.zhui.client3335973.view.ModulePageView;

public final class ModulePageLoader implements Runnable {
	final ModulePageView pageView;

	public ModulePageLoader(ModulePageView pageView) {
		this.pageView = pageView;

	}

	@Override
	public final void run() {
		try {
			if (!ModulePageView.isLoading(pageView)) {
				ModulePageView.setLoading(pageView, true);
				ModulePageView.setPageData(pageView, AppUtil.loadModulePage(
						ModulePageView.getActivity(pageView),
						ModulePageView.getPageId(pageView),
						ModulePageView.getPageParams(pageView)));
				if (!ModulePageView.getPageData(pageView).result.success) {
					ApiResult modulePageResult = ModulePageView.getPageData(pageView).result;
					ModulePageView.getResultHandler(pageView).post(new ModulePageLoadResultPoster(this,modulePageResult));

				}else{
					ModulePageView.onLoaded(pageView);
					ModulePageView.getProgressDialog(pageView).dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the flag here lets the retry button's new run get past the check above.
			ModulePageView.setLoading(pageView, false);
			ModulePageView.getProgressDialog(pageView).dismiss();
			ModulePageView.getMainHandler(pageView).post(
					new ModulePageErrorDialog(this, e));

		}
	}

}
