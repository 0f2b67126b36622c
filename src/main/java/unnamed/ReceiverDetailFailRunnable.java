package unnamed;

import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

/**
 * Shows the saveReceiver failure message on the UI thread.
 */
final class ReceiverDetailFailRunnable
implements Runnable
{
	private ReceiverAddUploadTask parent;
	private ApiResult result;
	
	ReceiverDetailFailRunnable(ReceiverAddUploadTask task, ApiResult apiResult)
	{
		this.parent = task;
		this.result = apiResult;
	}

	public final void run()
	{
		WeShopReceiverAddressAddView.showMessage(parent.outer.view, WeShopReceiverAddressAddView.getActivity(parent.outer.view), this.result.message);
	}
}
