/*
 * Shows the mul_city_fail string through the address view's showMessage. It is reached through
 * ReceiverAddDelayRunnable when the fetched city list has no children.
 */
package unnamed;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

final class ReceiverAddToastRunnable
implements Runnable
{
	private ReceiverAddDelayRunnable parent;
	
	ReceiverAddToastRunnable(ReceiverAddDelayRunnable delayRunnable)
	{
		this.parent = delayRunnable;
	}

	public final void run()
	{
		WeShopReceiverAddressAddView.showMessage(parent.parent.outer.view,
				WeShopReceiverAddressAddView.getActivity(parent.parent.outer.view),
				parent.parent.outer.view.getResources().getString(R.string.mul_city_fail));
	}
}
