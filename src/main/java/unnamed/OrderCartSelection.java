/*
 * Choice state for one option group: a selectedId of -1 with hasSelection false means nothing is
 * chosen.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopOrderCartView;

public final class OrderCartSelection {
	
	public int index;
	public boolean hasSelection = false;
	public int selectedId = -1;

	public OrderCartSelection(WeShopOrderCartView cartView) {
	}

}
