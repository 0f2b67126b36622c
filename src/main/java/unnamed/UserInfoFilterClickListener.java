/*
 * Stores 232 as the view's action type, then starts action 232 with "FilterType=6" through an
 * ActionRequestTask, so a later 60234 result reloads the view.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopUserInfoView;

public final class UserInfoFilterClickListener
  implements View.OnClickListener
{
  private WeShopUserInfoView view;

  public UserInfoFilterClickListener(WeShopUserInfoView view)
  {
    this.view = view;
  }

  public final void onClick(View clickedView)
  {
    ActionItem actionItem = new ActionItem();
    actionItem.type = 232;
    WeShopUserInfoView.setActionType(this.view, 232);
    actionItem.actionParam = "FilterType=6";
    new ActionRequestTask(WeShopUserInfoView.getActivity(this.view), actionItem, 1, null, null, null).execute();
  }
}
