/*
 * One entry of a cart group; the cart adapter shows the first entry's price.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopOrderCartView;

public final class OrderCartItemInfo {
	public int quantity;
	public String name;
	public String price;

	public OrderCartItemInfo(WeShopOrderCartView cartView) {
	}
}
