/*
 * Posted when saving an edited address fails. Shows the message from the returned ApiResult
 * through the address view's showMessage, using that view's activity.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

final class ReceiverAddEditFailRunnable
implements Runnable
{
	private ReceiverAddUploadTask parent;
	private ApiResult result;
	
	ReceiverAddEditFailRunnable(ReceiverAddUploadTask task, ApiResult apiResult)
	{
		this.parent = task;
		this.result = apiResult;
	}

	public final void run()
	{
		WeShopReceiverAddressAddView.showMessage(parent.outer.view, WeShopReceiverAddressAddView.getActivity(parent.outer.view), this.result.message);
	}
}
