/*
 * Pairs a display label with a pay type code; the activity argument is not stored.
 */
package unnamed;

import cn.zhui.client3335973.WeShopPayActivity;

public final class PayOption {
	int payType;
	String label;

	public PayOption(WeShopPayActivity activity, String label, int paytype) {
		this.label = label;
		this.payType = paytype;
	}
}
