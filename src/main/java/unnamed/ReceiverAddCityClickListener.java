/*
 * On click, shows the address view's loading dialog and starts a new thread running
 * ReceiverAddCityLoadTask. That task fetches the city list and dismisses the dialog when done.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

public final class ReceiverAddCityClickListener
implements View.OnClickListener
{
	final WeShopReceiverAddressAddView view;

	public ReceiverAddCityClickListener(WeShopReceiverAddressAddView view)
	{
		this.view = view;
	}

	public final void onClick(View v)
	{
		view.loadingDialog.show();
		new Thread(new ReceiverAddCityLoadTask(this)).start();
	}
}
