/*
 * Redraws the person detail page through its activity from the items the view already holds,
 * without fetching them again.
 */
package unnamed;

import cn.zhui.client3335973.view.PersonDetailPageView;

public final class PersonDetailRedrawCallback implements MapResumable {
  private PersonDetailPageView pageView;

  public PersonDetailRedrawCallback(PersonDetailPageView pageView) {
    this.pageView = pageView;
  }

  @Override
  public final void onCallback() {
    PersonDetailPageView.getActivity(this.pageView).showPageItems(PersonDetailPageView.getPageItems(this.pageView));
  }
}
