package unnamed;

import cn.zhui.client3335973.view.PersonDetailPageView;

/**
 * Reloads the person page's content through the activity.
 */
public final class PersonDetailCallbackB implements PageAction {
  private PersonDetailPageView pageView;

  public PersonDetailCallbackB(PersonDetailPageView paramPersonDetailPageView) {
    this.pageView = paramPersonDetailPageView;
  }

  @Override
  public final void onCallback() {
    // Unlike callback A, this fetches the content again.
    PersonDetailPageView.loadContent(
            this.pageView, PersonDetailPageView.getActivity(this.pageView));
  }
}
