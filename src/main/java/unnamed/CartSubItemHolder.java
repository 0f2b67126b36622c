/*
 * Caches the text view of one row built by OrderCartItemAdapter.
 */
package unnamed;

import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopOrderCartView;

public final class CartSubItemHolder {
	TextView text;

	CartSubItemHolder(WeShopOrderCartView cartView) {}
}
