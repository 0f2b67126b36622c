/*
 * Holds a count and a remark, which starts empty, not null.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopOrderCartView;

public final class OrderCartSummary {
	public int count;
	String remark = "";

	public OrderCartSummary(WeShopOrderCartView cartView) {
	}
}
