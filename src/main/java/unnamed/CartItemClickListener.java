/*
 * Handles a click on a cart row's sub-items area by passing the item's group id, and that group's
 * entries in the cart view's item and option maps, to the cart view's options opener.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopOrderCartView;

import java.util.ArrayList;
import java.util.List;

final class CartItemClickListener implements View.OnClickListener {
	private OrderCartAdapter adapter;
	private CartItem item;

	CartItemClickListener(OrderCartAdapter adapter,
			CartItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick(View clickedView) {
		WeShopOrderCartView.openOptions(this.adapter.view, 
				this.item.groupId, 
				(List) this.adapter.view.groupItemsMap.get(Integer.valueOf(this.item.groupId)), 
				(ArrayList) this.adapter.view.groupOptionsMap.get(Integer.valueOf(this.item.groupId)));
	}
}
