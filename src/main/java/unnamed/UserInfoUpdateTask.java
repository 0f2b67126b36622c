/*
 * Applies fetched user info by storing its recommendation on the view. It then shows the recommend
 * layout with that item and its content, or hides the layout when the recommendation or its item
 * is null.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopUserInfoView;

final class UserInfoUpdateTask
  implements Runnable
{
  private UserInfoFetchTask fetchTask;
  private UserInfoResult result;

  UserInfoUpdateTask(UserInfoFetchTask fetchTask, UserInfoResult result)
  {
    this.fetchTask = fetchTask;
    this.result = result;
  }

  public final void run()
  {
    WeShopUserInfoView.setRecommend(this.fetchTask.listener.view, this.result.recommend);
    if ((WeShopUserInfoView.getRecommend(this.fetchTask.listener.view) != null) && (WeShopUserInfoView.getRecommend(this.fetchTask.listener.view).item != null))
    {
      WeShopUserInfoView.getRecommendLayout(this.fetchTask.listener.view).setVisibility(View.VISIBLE);
      this.fetchTask.listener.view.showRecommend(WeShopUserInfoView.getRecommend(this.fetchTask.listener.view).item, WeShopUserInfoView.getRecommend(this.fetchTask.listener.view).item.content);
      // Returning early leaves the hide below for the empty case only.
      return;
    }
    WeShopUserInfoView.getRecommendLayout(this.fetchTask.listener.view).setVisibility(View.GONE);
  }
}
