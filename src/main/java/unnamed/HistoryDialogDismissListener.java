/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the list view passed in
 * is not stored.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

public final class HistoryDialogDismissListener implements
		DialogInterface.OnClickListener {

	public HistoryDialogDismissListener(WeShopMessageHistroyListView listView) {
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
