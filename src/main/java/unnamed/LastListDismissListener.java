/*
 * Dialog button handler that dismisses the dialog; the conversation list view passed in is not
 * stored.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopMessageLastListView;

public final class LastListDismissListener implements DialogInterface.OnClickListener {
	
	public LastListDismissListener(WeShopMessageLastListView listView) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
