/*
 * Posted to the UI handler so the person detail view can show an unsuccessful load result,
 * together with the view's activity.
 */
package unnamed;

import cn.zhui.client3335973.view.PersonDetailPageView;

final class PersonDetailLoadResultPoster
  implements Runnable
{
  private PersonDetailLoader loader;
  private ApiResult result;

  PersonDetailLoadResultPoster(PersonDetailLoader loader, ApiResult result) {
      this.loader = loader;
      this.result=result;
  }

	@Override
	public final void run() {
		loader.pageView.showResult(
				PersonDetailPageView.getActivity(loader.pageView),result);
	}
}
