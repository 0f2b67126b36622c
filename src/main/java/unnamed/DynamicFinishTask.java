/*
 * Posted to the dynamic view's handler to end its loading state without touching the items, after
 * a failed or throwing page load.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopFriendDynamicView;

public final class DynamicFinishTask
  implements Runnable
{
  public DynamicFinishTask(WeShopFriendDynamicView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    WeShopFriendDynamicView.onLoadFinished(view);
  }

  private WeShopFriendDynamicView view;
}
