/*
 * A plain pair of label and value strings, both null until set.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopOrderSubmitView;

public final class OrderCouponInfo {
	public String label;
	public String value;

	public OrderCouponInfo(WeShopOrderSubmitView submitView) {
	}
}
