/*
 * Holds the five child views of a simple coupon row; CouponListAdapter stores it as the row's tag
 * and refills it whenever the row is reused.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.MyCouponActivity;

public final class CouponViewHolder
{
  ImageView icon;
  TextView title;
  TextView discount;
  TextView limit;
  TextView period;
  
  CouponViewHolder(MyCouponActivity paramMyCouponActivity) {}
}
