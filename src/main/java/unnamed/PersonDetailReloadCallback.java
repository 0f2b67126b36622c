/*
 * A PageAction that, on callback, has the person detail view load its content for its own
 * activity.
 */
package unnamed;

import cn.zhui.client3335973.view.PersonDetailPageView;

public final class PersonDetailReloadCallback implements PageAction {
  private PersonDetailPageView pageView;

  public PersonDetailReloadCallback(PersonDetailPageView pageView) {
    this.pageView = pageView;
  }

  @Override
  public final void onCallback() {
    // Unlike the redraw callback, this fetches the content again.
    PersonDetailPageView.loadContent(
            this.pageView, PersonDetailPageView.getActivity(this.pageView));
  }
}
