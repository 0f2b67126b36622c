/*
 * Fetches a person detail page on a background thread, guarded by the view's loading flag so a run
 * that finds it set does nothing. The items are stored on the view. On success the detail content
 * is shown, the flag cleared and the progress dialog dismissed. An unsuccessful result is posted
 * to the UI handler, and an exception clears the flag, dismisses the dialog and posts a retryable
 * error dialog.
 */
package unnamed;

import cn.zhui.client3335973.view.PersonDetailPageView;

public final class PersonDetailLoader implements Runnable {
  final PersonDetailPageView pageView;

  public PersonDetailLoader(PersonDetailPageView pageView) {
    this.pageView = pageView;
  }

  @Override
  public final void run() {
    if (!PersonDetailPageView.isLoading(pageView)) {
      PersonDetailPageView.setLoading(pageView, true);
      ApiClient.log("ZhuiDebug", "StartLoadingHtml");
      try {
        // The page info is passed both by its module, item and extra fields and as a whole; the
        // other arguments are fixed values.
        PersonDetailPageView.setPageItems(pageView, AppUtil.loadPersonPage(PersonDetailPageView.getActivity(pageView),
                PersonDetailPageView.getPageInfo(pageView).moduleId,
                PersonDetailPageView.getPageInfo(pageView).itemId,
                "", PersonDetailPageView.getPageInfo(pageView).extra, 1, 0, "", "",
                200, PersonDetailPageView.getPageInfo(pageView), true));
        ApiClient.log("ZhuiDebug", "EndLoadingHtml");
        if (!PersonDetailPageView.getPageItems(pageView).result.success) {
          PersonDetailPageView.getUiHandler(pageView).post(
                  new PersonDetailLoadResultPoster(
                          this, PersonDetailPageView.getPageItems(pageView).result));
        } else {
          PersonDetailPageView.showContent(pageView, PersonDetailPageView.getActivity(pageView),
                  PersonDetailPageView.getPageItems(pageView).detail.content);
          PersonDetailPageView.setLoading(pageView, false);
          PersonDetailPageView.getProgressDialog(pageView).dismiss();
        }
      } catch (Exception exception) {
        exception.printStackTrace();
        // Clearing the flag here lets the retry button's new run get past the check above.
        PersonDetailPageView.setLoading(pageView, false);
        PersonDetailPageView.getProgressDialog(pageView).dismiss();
        PersonDetailPageView.getUiHandler(pageView).post(
                new PersonDetailErrorDialog(this, exception));
      }
    }
  }
}
