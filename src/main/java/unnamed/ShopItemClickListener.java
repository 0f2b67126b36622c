/*
 * Launches the action of the first entry in the tapped feed item's group on the user info
 * activity; the group must hold at least one entry.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopUserInfoView;

public final class ShopItemClickListener implements View.OnClickListener
{
  private FeedItem item;
  private WeShopUserInfoView view;

  public ShopItemClickListener(WeShopUserInfoView view, FeedItem item)
  {
    this.view = view;
    this.item = item;
  }

  public final void onClick(View clickedView)
  {
    ActionLauncher.launch(WeShopUserInfoView.getActivity(this.view), this.item.group.items.get(0).action, null);
  }
}
