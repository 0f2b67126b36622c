package unnamed;

import android.view.View;

import cn.zhui.client3335973.MyCouponActivity;

/**
 * Handles the first button of a type 2 detail row; it makes the same activity call as the type 1
 * and 3 handler.
 */
final class CouponItemAClickListener
  implements View.OnClickListener
{
  private CouponListAdapter adapter;
  private CartOption coupon;
  
  CouponItemAClickListener(CouponListAdapter paramCouponListAdapter, CartOption paramCartOption)
  {
    adapter = paramCouponListAdapter;
    coupon = paramCartOption;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    MyCouponActivity.onCouponPrimaryClick(adapter.activity, coupon.recordId);
  }
}
