/*
 * Opens the link of a tapped coupon through ActionLauncher and ignores coupons that have no link.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.zhui.client3335973.MyCouponActivity;

public final class CouponItemClickListener implements AdapterView.OnItemClickListener {

	private MyCouponActivity activity;

	public CouponItemClickListener(MyCouponActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The coupon list is read at position minus one, so the row at position 1 maps to coupon
		// 0.
		if (((CouponItem) MyCouponActivity.getCoupons(activity).get(position-1)).link != null) {
			ActionLauncher.launch(MyCouponActivity.getContext(activity), ((CouponItem) MyCouponActivity.getCoupons(activity).get(position-1)).link, null);
		}
	}

}
