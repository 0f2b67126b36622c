package unnamed;

import cn.zhui.client3335973.view.WeShopMyOrderView;

public class WeShopMyOrderForwarder {
	public final WeShopMyOrderView view;

	public WeShopMyOrderForwarder(WeShopMyOrderView weShopMyOrderView) {
		this.view = weShopMyOrderView;
	}

	public void showOrder(OrderItem2 myOrder) {
		this.view.showOrder(myOrder);
	}
}
