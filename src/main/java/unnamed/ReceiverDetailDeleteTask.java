package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.view.WeShopReceiverAddressDetailView;

/**
 * Marks the address as default and saves it; success returns result 10003 and closes the screen.
 */
final class ReceiverDetailDeleteTask
implements Runnable
{
	final ReceiverDetailDeleteListener outer;

	ReceiverDetailDeleteTask(ReceiverDetailDeleteListener parent)
	{
		outer = parent;
	}

	public final void run()
	{
		// Set before the try, so the local address changes even if the save fails.
		WeShopReceiverAddressDetailView.c(outer.view).isDefault = true;
		try
		{
			ApiResult apiResult = ApiClient.saveReceiver(WeShopReceiverAddressDetailView.b(outer.view), WeShopReceiverAddressDetailView.c(outer.view));
			if (!apiResult.success)
				WeShopReceiverAddressDetailView.d(outer.view).post(new ReceiverDetailDeleteFailRunnable(this, apiResult));
			else    		{
	    		Intent intent = new Intent();
	    		WeShopReceiverAddressDetailView.b(outer.view).setResult(10003, intent);
	    		WeShopReceiverAddressDetailView.b(outer.view).finish();
			}
    		// Dismissed on success and failure alike.
    		WeShopReceiverAddressDetailView.a(outer.view).dismiss();
		}
		catch (Exception e)
		{
			WeShopReceiverAddressDetailView.a(outer.view).dismiss();
			e.printStackTrace();
		}
	}
}
