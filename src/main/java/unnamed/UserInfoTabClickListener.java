/*
 * Launches the action whose type is this tab's position value and stores that value as the view's
 * action type, which UserInfoActivityResultListener reads on return, e.g. 200009 refetches user
 * info.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopUserInfoView;

public final class UserInfoTabClickListener
  implements View.OnClickListener
{
  private WeShopUserInfoView view;
  private int position;

  public UserInfoTabClickListener(WeShopUserInfoView view, int position)
  {
    this.view = view;
    this.position = position;
  }

  public final void onClick(View clickedView)
  {
    ActionItem actionItem = new ActionItem();
    actionItem.type = this.position;
    WeShopUserInfoView.setActionType(this.view, this.position);
    ActionLauncher.launch(WeShopUserInfoView.getActivity(this.view), actionItem, null);
  }
}
