/*
 * Holds the icon, title and period views of one compact coupon row, kept in the row's tag so
 * CouponListAdapter can reuse it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.MyCouponActivity;

public final class CouponCompactViewHolder
{
  ImageView icon;
  TextView title;
  TextView period;
  
  CouponCompactViewHolder(MyCouponActivity paramMyCouponActivity) {}
}
