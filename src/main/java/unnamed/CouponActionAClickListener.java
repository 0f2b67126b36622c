package unnamed;

import android.view.View;

import cn.zhui.client3335973.MyCouponActivity;

/**
 * Handles the first button of a type 1 or 3 detail row by passing that coupon's record id to the
 * activity.
 */
final class CouponActionAClickListener
  implements View.OnClickListener
{
  private CouponListAdapter adapter;
  private CartOption coupon;
  
  CouponActionAClickListener(CouponListAdapter paramCouponListAdapter, CartOption paramCartOption)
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
