/*
 * Refetches user info on a worker thread and, on success, posts a UserInfoUpdateTask to the view's
 * handler; a failed status is ignored and an exception is only printed.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopUserInfoView;

final class UserInfoFetchTask
  implements Runnable
{
  final UserInfoActivityResultListener listener;

  UserInfoFetchTask(UserInfoActivityResultListener listener)
  {
    this.listener = listener;
  }

  public final void run()
  {
    try
    {
      UserInfoResult result = ApiClient.fetchUserInfo(WeShopUserInfoView.getActivity(this.listener.view));
      if (result.result.success)
        WeShopUserInfoView.getHandler(this.listener.view).post(new UserInfoUpdateTask(this, result));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
