/*
 * Listener for the first button of type 2 detail coupon rows. Like the types 1 and 3 listener, it
 * passes the adapter's activity and the coupon's recordId to
 * MyCouponActivity.onCouponPrimaryClick.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.MyCouponActivity;

final class CouponType2AcceptClickListener
  implements View.OnClickListener
{
  private CouponListAdapter adapter;
  private CartOption coupon;
  
  CouponType2AcceptClickListener(CouponListAdapter adapter, CartOption coupon)
  {
    this.adapter = adapter;
    this.coupon = coupon;
  }
  
  @Override
  public final void onClick(View v)
  {
    MyCouponActivity.onCouponPrimaryClick(adapter.activity, coupon.recordId);
  }
}
