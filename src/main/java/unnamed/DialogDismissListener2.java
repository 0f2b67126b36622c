package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

/**
 * Dialog button handler that only dismisses; the list view argument is ignored.
 */
public final class DialogDismissListener2 implements
		DialogInterface.OnClickListener {

	public DialogDismissListener2(WeShopMessageHistroyListView listView) {
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
