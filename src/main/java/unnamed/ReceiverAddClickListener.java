package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

/**
 * Shows the loading dialog, then fetches the city list off the UI thread.
 */
public final class ReceiverAddClickListener
implements View.OnClickListener
{
	final WeShopReceiverAddressAddView view;

	public ReceiverAddClickListener(WeShopReceiverAddressAddView wsraadview)
	{
		view = wsraadview;
	}

	public final void onClick(View v)
	{
		view.loadingDialog.show();
		new Thread(new ReceiverAddSaveTask(this)).start();
	}
}
