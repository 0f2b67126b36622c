/*
 * Reacts to screens started with request code 60234 from the user info view, choosing what to do
 * by the action type the tab or filter listener stored at launch.
 */
package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.view.WeShopUserInfoView;

public final class UserInfoActivityResultListener
  implements ActivityResultListener
{
  final WeShopUserInfoView view;

  public UserInfoActivityResultListener(WeShopUserInfoView view)
  {
    this.view = view;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == 60234)
    {
      // Result 10099 closes this screen only when the returning screen set isFromUserInfo.
      if ((resultCode == 10099) && (data != null) && (data.getBooleanExtra("isFromUserInfo", false)))
        WeShopUserInfoView.getActivity(this.view).finish();
      if (WeShopUserInfoView.getActionType(this.view) == 232)
        WeShopUserInfoView.reload(this.view);
      if (WeShopUserInfoView.getActionType(this.view) == 200009)
        new Thread(new UserInfoFetchTask(this)).start();
    }
  }
}
