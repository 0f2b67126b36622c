/*
 * One ShopHomeAdapter row: two items side by side, and second may be null.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopShopHomeView;

public final class ShopHomePair
{
  public MenuItem2 first;
  public MenuItem2 second;

  public ShopHomePair(WeShopShopHomeView view)
  {
  }
}
