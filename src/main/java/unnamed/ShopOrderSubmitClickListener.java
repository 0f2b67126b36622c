/*
 * On click, passes the submit form's action and the order view's activity to
 * ActionLauncher.launch. Which screen or request follows depends entirely on that action.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopOrderSubmitView;

public final class ShopOrderSubmitClickListener
implements View.OnClickListener
{
	private WeShopOrderSubmitView view;

	public ShopOrderSubmitClickListener(WeShopOrderSubmitView view)
	{
		this.view = view;
	}

	public final void onClick(View v)
	{
		ActionLauncher.launch(WeShopOrderSubmitView.getActivity(view), WeShopOrderSubmitView.getSubmitFormInfo(view).action, null);
	}
}
