/*
 * Loads the user's avatar into the avatar view, using a URL and decode size for a 70 dp square
 * that is converted to pixels on each use. getUserInfo must already hold the user info when this
 * runs.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopUserInfoView;

public final class UserInfoAvatarLoader implements Runnable
{
  private WeShopUserInfoView view;

  public UserInfoAvatarLoader(WeShopUserInfoView view)
  {
    this.view = view;
  }

  public final void run()
  {
    WeShopUserInfoView.getActivity(this.view).imageLoader.load(WeShopUserInfoView.getActivity(this.view), ApiClient.getImageUrl(WeShopUserInfoView.getActivity(this.view), WeShopUserInfoView.getUserInfo(this.view).avatarUrl, AppUtil.dpToPx(WeShopUserInfoView.getActivity(this.view), 70.0F)), WeShopUserInfoView.getAvatarView(this.view), AppUtil.dpToPx(WeShopUserInfoView.getActivity(this.view), 70.0F), AppUtil.dpToPx(WeShopUserInfoView.getActivity(this.view), 70.0F), null, 0);
  }
}
