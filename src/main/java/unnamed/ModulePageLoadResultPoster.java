/*
 * Runs on the result handler's thread so the module page view can show an unsuccessful load
 * result, passing the view's activity along.
 */
package unnamed;

import cn.zhui.client3335973.view.ModulePageView;

final class ModulePageLoadResultPoster implements Runnable {
	private ModulePageLoader loader;
	private ApiResult result;

  ModulePageLoadResultPoster(ModulePageLoader loader,ApiResult result) {
      this.loader = loader;
      this.result=result;
  }

	@Override
	public final void run() {
		loader.pageView.showResult(
				ModulePageView.getActivity(loader.pageView),result);
	}

}
