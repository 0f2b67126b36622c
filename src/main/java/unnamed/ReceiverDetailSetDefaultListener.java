package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopReceiverAddressDetailView;

/**
 * Shows the dialog, then makes the address the default on a worker thread.
 */
public final class ReceiverDetailSetDefaultListener
implements View.OnClickListener
{
	final WeShopReceiverAddressDetailView view;

	public ReceiverDetailSetDefaultListener(WeShopReceiverAddressDetailView addressView)
	{
		view = addressView;
	}

	public final void onClick(View v)
	{      
  	  // Shown before the worker starts. The task dismisses it whether the save succeeds, fails or
  	  // throws.
  	  WeShopReceiverAddressDetailView.getProgressDialog(view).show();
        new Thread(new ReceiverDetailSetDefaultTask(this)).start();        
	}
}
