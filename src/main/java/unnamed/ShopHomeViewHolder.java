/*
 * Caches both halves' views of a shop home row, so ShopHomeAdapter looks them up once per inflate
 * and can resize, fill or hide each half.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopShopHomeView;

public final class ShopHomeViewHolder
{
  LinearLayout firstLayout;
  ImageView firstImage;
  RelativeLayout firstImageLayout;
  TextView firstTitle;
  TextView firstPrice;
  LinearLayout secondLayout;
  ImageView secondImage;
  RelativeLayout secondImageLayout;
  TextView secondTitle;
  TextView secondPrice;

  ShopHomeViewHolder(WeShopShopHomeView view)
  {
  }
}
