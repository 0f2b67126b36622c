/*
 * TextWatcher bound to one seller header row that writes each edit straight into the adapter's
 * per-seller summary.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the remark typed into a seller's header row as that seller's comment. */
final class CartTextWatcher implements TextWatcher {
    private OrderCartAdapter adapter;
    private CartItem item;

    CartTextWatcher(OrderCartAdapter adapter, CartItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The summary is looked up by the row's groupId, so sellerComments must hold an
     * OrderCartSummary under that key; after each change the whole text replaces the remark.
     */
    public final void afterTextChanged(Editable s) {
        ((OrderCartSummary) this.adapter.view.sellerComments.get(this.item.groupId)).remark = s.toString();
    }
}
