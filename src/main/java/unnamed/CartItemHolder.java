/*
 * Caches one cart row's views for reuse. The adapter fills only the fields of the layout it
 * inflates, so a null title or name shows which layout a recycled row holds.
 */
package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopOrderCartView;

public final class CartItemHolder {
	TextView title;
	TextView price;
	TextView quantity;
	EditText quantityEdit;
	CartTextWatcher watcher;
	TextView name;
	TextView spec;
	TextView unitPrice;
	TextView labelText;
	TextView remarkText;
	LinearLayout optionsLayout;
	RelativeLayout subItemsLayout;
	TextView actionText;
	RelativeLayout discountLayout;
	TextView discountText;

	CartItemHolder(WeShopOrderCartView cartView) {}
}
