/*
 * Runs WeShopShopHomeView.refresh for the given view, letting a refresh be posted as a Runnable.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopShopHomeView;

public final class ShopHomeRefreshTask implements Runnable
{
  private WeShopShopHomeView view;

  public ShopHomeRefreshTask(WeShopShopHomeView view)
  {
    this.view = view;
  }

  public final void run()
  {
    WeShopShopHomeView.refresh(this.view);
  }
}
