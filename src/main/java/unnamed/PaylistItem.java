/*
 * Holds the display label and pay type code for one pay list row; the activity argument is unused.
 */
package unnamed;

import cn.zhui.client3335973.PaylistActivity;

public final class PaylistItem {
	int payType;
	String label;

	public PaylistItem(PaylistActivity activity, String label, int paytype) {
		this.label = label;
		this.payType = paytype;
	}
}
