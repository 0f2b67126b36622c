/*
 * Dialog button listener whose constructor drops the given view and whose onClick does nothing, so
 * pressing the button changes no state.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

public final class EmptyDialogClickListener
implements DialogInterface.OnClickListener
{
	public EmptyDialogClickListener(WeShopReceiverAddressAddView view)
	{
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
