/*
 * Forwards an order to the wrapped WeShopMyOrderView so that view can display it.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMyOrderView;

public class WeShopMyOrderForwarder {
	public final WeShopMyOrderView view;

	public WeShopMyOrderForwarder(WeShopMyOrderView weShopMyOrderView) {
		this.view = weShopMyOrderView;
	}

	public void showOrder(MyOrder myOrder) {
		this.view.showOrder(myOrder);
	}
}
