/*
 * Shows a loaded module page in one of two ways. If the page data has HTML, it hides the native
 * layout and loads that HTML into the web view against the app's base URL. Otherwise it hides the
 * web view, applies the background colour and image, renders the page natively and clears the
 * loading flag. The view is refreshed in both cases.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.ModulePageView;

public final class ModulePageContentUpdater implements Runnable {
	private ModulePageView pageView;

	public ModulePageContentUpdater(ModulePageView pageView) {
		this.pageView = pageView;
	}

	@Override
	public final void run() {
		// In the HTML branch the loading flag stays set here; ModulePageWebViewClient clears it
		// when the page finishes.
		if (!ModulePageView.getPageData(this.pageView).html.equals("")) {
			ModulePageView.getContentLayout(this.pageView).setVisibility(View.GONE);
			ModulePageView.getWebView(this.pageView).setVisibility(View.VISIBLE);
			ModulePageView.getWebView(this.pageView).loadDataWithBaseURL(
					UrlBuilder.getBaseUrl(ModulePageView.getActivity(this.pageView), ""),
					ModulePageView.getPageData(this.pageView).html, "text/html", "utf-8", "");
		} else {
			ModulePageView.getWebView(this.pageView).setVisibility(View.GONE);
			ModulePageView.getContentLayout(this.pageView).setVisibility(View.VISIBLE);
			// A colour of 0 is taken as unset and leaves the layout's current background.
			if (ModulePageView.getPageData(this.pageView).backgroundColor != 0) {
				ModulePageView.getContentLayout(this.pageView).setBackgroundColor(
						ModulePageView.getPageData(this.pageView).backgroundColor);
			}
			if ((ModulePageView.getPageData(this.pageView).backgroundImage != null)
					&& (!ModulePageView.getPageData(this.pageView).backgroundImage.equals(""))) {
				new ImageLoadTask(ModulePageView.getActivity(this.pageView),
						ModulePageView.getContentLayout(this.pageView),
						ModulePageView.getPageData(this.pageView).backgroundImage).execute();
			}

			ModulePageView.getPageRenderer(this.pageView).render(ModulePageView.getPageData(this.pageView),ModulePageView.getActivity(this.pageView));
			ModulePageView.setLoading(this.pageView, false);

		}
		ModulePageView.refresh(this.pageView);
	}
}
