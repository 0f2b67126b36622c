/*
 * Worker-thread body started by ReceiverDetailSetDefaultListener that saves the shown address as
 * the default through ApiClient.saveReceiver. A rejected save posts
 * ReceiverDetailSetDefaultFailRunnable with the result to the view's handler. Success finishes the
 * activity with result code 10003 and an empty intent. The progress dialog is dismissed on both
 * paths and after an exception.
 */
package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.view.WeShopReceiverAddressDetailView;

final class ReceiverDetailSetDefaultTask
implements Runnable
{
	final ReceiverDetailSetDefaultListener outer;

	ReceiverDetailSetDefaultTask(ReceiverDetailSetDefaultListener parent)
	{
		outer = parent;
	}

	public final void run()
	{
		WeShopReceiverAddressDetailView.getAddress(outer.view).isDefault = true;
		try
		{
			ApiResult apiResult = ApiClient.saveReceiver(WeShopReceiverAddressDetailView.getActivity(outer.view), WeShopReceiverAddressDetailView.getAddress(outer.view));
			if (!apiResult.success)
				WeShopReceiverAddressDetailView.getHandler(outer.view).post(new ReceiverDetailSetDefaultFailRunnable(this, apiResult));
			else    		{
	    		Intent intent = new Intent();
	    		WeShopReceiverAddressDetailView.getActivity(outer.view).setResult(10003, intent);
	    		WeShopReceiverAddressDetailView.getActivity(outer.view).finish();
			}
    		WeShopReceiverAddressDetailView.getProgressDialog(outer.view).dismiss();
		}
		catch (Exception e)
		{
			WeShopReceiverAddressDetailView.getProgressDialog(outer.view).dismiss();
			e.printStackTrace();
		}
	}
}
