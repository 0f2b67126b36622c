/*
 * Listener for the second button of a type 1 or 3 detail coupon row. On click it passes the
 * adapter's activity and the row's recordId to MyCouponActivity.onCouponSecondaryClick.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.MyCouponActivity;

final class CouponRejectClickListener
  implements View.OnClickListener
{
  private CouponListAdapter adapter;
  private CartOption coupon;
  
  CouponRejectClickListener(CouponListAdapter adapter, CartOption coupon)
  {
    this.adapter = adapter;
    this.coupon = coupon;
  }
  
  @Override
  public final void onClick(View v)
  {
    MyCouponActivity.onCouponSecondaryClick(adapter.activity, coupon.recordId);
  }
}
