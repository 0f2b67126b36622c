/*
 * Caches the eight child views of a detail coupon row, including both action buttons.
 * CouponListAdapter fills it once per inflated row and keeps it in the view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.MyCouponActivity;

public final class CouponDetailViewHolder
{
  ImageView icon;
  TextView title;
  TextView discount;
  TextView quantity;
  TextView note;
  TextView firstButton;
  TextView secondButton;
  TextView limit;
  
  CouponDetailViewHolder(MyCouponActivity paramMyCouponActivity) {}
}
