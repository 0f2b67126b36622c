/*
 * When run on the view's handler, posts a ReceiverAddToastRunnable back onto that same handler, so
 * the message shows on a later pass of its queue.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

final class ReceiverAddDelayRunnable
implements Runnable
{
	final ReceiverAddCityLoadTask parent;
	
	ReceiverAddDelayRunnable(ReceiverAddCityLoadTask task)
	{
		this.parent = task;
	}

	public final void run()
	{
		WeShopReceiverAddressAddView.getHandler(parent.outer.view).post(new ReceiverAddToastRunnable(this));
	}
}
