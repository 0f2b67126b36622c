/*
 * Confirms a quantity chosen in a MyRange dialog. The click closes the dialog, stores the range
 * value as the form's quantity and shows it in the quantity view through the shop_quantity_hint
 * format string; for example, value 3 fills that string's placeholder with 3.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.MyRange;
import cn.zhui.client3335973.view.WeShopOrderSubmitView;

public final class ShopOrderRangeDialogListener
implements View.OnClickListener
{
	private WeShopOrderSubmitView view;
	private Dialog dialog;
	private MyRange range;
	
	public ShopOrderRangeDialogListener(WeShopOrderSubmitView view, Dialog dialog, MyRange range)
	{
		this.view = view;
		this.dialog = dialog;
		this.range = range;
	}

	public final void onClick(View v)
	{
		this.dialog.dismiss();
		WeShopOrderSubmitView.getFormInfo(view).quantity = this.range.getValue();
		WeShopOrderSubmitView.getQuantityView(view).setText(String.format(view.getResources().getString(R.string.shop_quantity_hint), new Object[] { Integer.valueOf(this.range.getValue()) }));
	}
}
