/*
 * Handles picking an option from a dialog list for one option group of the cart view; the group's
 * index is the position given at construction. The choice is recorded in that group's
 * OrderCartSelection, and the price moves from the previously selected option to the new one. The
 * adapter is then refreshed and the dialog closed. Last, the total is rewritten as total price
 * minus discount plus freight, shown as 0.00 when that sum is not positive.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import cn.zhui.client3335973.view.WeShopOrderCartView;

import java.util.ArrayList;

public final class OrderCartItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private WeShopOrderCartView cartView;
	/**
	 * Index of the option group, while the position argument of onItemClick is the option within
	 * that group.
	 */
	private int position;
	private Dialog dialog;

	public OrderCartItemClickListener(WeShopOrderCartView cartView, int position, Dialog dialog) {
		this.cartView = cartView;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// An option with available equal to zero clears the row's selection instead of recording
		// its id; it is then neither priced nor marked selected below.
		if (((CartOption) ((ArrayList) cartView.groupOptionsMap.get(this.position)).get(position)).available !=0) {
			((OrderCartSelection) cartView.selections.get(this.position)).selectedId = ((CartOption) ((ArrayList) cartView.groupOptionsMap.get(this.position)).get(position)).id;
			((OrderCartSelection) cartView.selections.get(this.position)).hasSelection = true;
		}else{
			((OrderCartSelection) cartView.selections.get(this.position)).selectedId=-1;
			((OrderCartSelection) cartView.selections.get(this.position)).hasSelection=false;
		}
		// Subtracts the price of every option marked selected in the group and clears all flags,
		// so at most one option per group is counted after this.
		for (int i = 0; i < ((ArrayList) cartView.groupOptionsMap.get(this.position)).size(); i++) {
			CartOption option = (CartOption) ((ArrayList) cartView.groupOptionsMap.get(this.position)).get(i);
			if (option.selected) {
				WeShopOrderCartView.removeAmount(cartView, Double.parseDouble(((CartOption) ((ArrayList) cartView.groupOptionsMap.get(this.position)).get(i)).price.value));
			}
			((CartOption) ((ArrayList) cartView.groupOptionsMap.get(this.position)).get(i)).selected = false;
		}
		if (((CartOption) ((ArrayList) cartView.groupOptionsMap.get(this.position)).get(position)).available != 0) {
			// For example, moving from an option priced 5.00 to one priced 8.50 subtracts 5.00
			// above and adds 8.50 here, a net rise of 3.50.
			WeShopOrderCartView.addAmount(cartView, Double.parseDouble(((CartOption) ((ArrayList) cartView.groupOptionsMap.get(this.position)).get(position)).price.value));
			((CartOption) ((ArrayList) cartView.groupOptionsMap.get(this.position)).get(position)).selected = true;
		}
		WeShopOrderCartView.getAdapter(cartView).notifyDataSetChanged();
		dialog.dismiss();
		// With a total of 20.00, a discount of 25.00 and freight of 3.00 the sum is -2.00, so 0.00
		// is shown.
		if (WeShopOrderCartView.getTotalPrice(cartView) - WeShopOrderCartView.getDiscount(cartView) + WeShopOrderCartView.getFreight(cartView) > 0) {
			WeShopOrderCartView.getTotalView(cartView).setText(
					WeShopOrderCartView.getPricePrefix(cartView)
							+ String.format("%.2f",
									WeShopOrderCartView.getTotalPrice(cartView)
											- WeShopOrderCartView.getDiscount(cartView) + WeShopOrderCartView.getFreight(cartView)));
		} else {
			WeShopOrderCartView.getTotalView(cartView).setText(
					WeShopOrderCartView.getPricePrefix(cartView) + String.format("%.2f", 0d));
		}
	}
}
