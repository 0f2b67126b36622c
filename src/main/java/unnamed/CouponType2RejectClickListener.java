/*
 * Listener for the second button of type 2 detail coupon rows. Like the types 1 and 3 listener, it
 * passes the adapter's activity and the coupon's recordId to
 * MyCouponActivity.onCouponSecondaryClick.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.MyCouponActivity;

final class CouponType2RejectClickListener
  implements View.OnClickListener
{
  private CouponListAdapter adapter;
  private CartOption coupon;
  
  CouponType2RejectClickListener(CouponListAdapter adapter, CartOption coupon)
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
