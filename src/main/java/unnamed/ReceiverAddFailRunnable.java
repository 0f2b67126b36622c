/*
 * Posted from ReceiverAddUploadTask when adding a new address is rejected. Displays the
 * ReceiverSaveResult's status message through the view's showMessage, with the view's activity.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

final class ReceiverAddFailRunnable
implements Runnable
{
	private ReceiverAddUploadTask parent;
	private ReceiverSaveResult result;
	
	ReceiverAddFailRunnable(ReceiverAddUploadTask task, ReceiverSaveResult saveResult)
	{
		this.parent = task;
		this.result = saveResult;
	}

	public final void run()
	{
		WeShopReceiverAddressAddView.showMessage(parent.outer.view, WeShopReceiverAddressAddView.getActivity(parent.outer.view), this.result.status.message);
	}
}
