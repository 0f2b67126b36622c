package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.WeShopPayActivity;

public final class DismissListener implements DialogInterface.OnClickListener {
	public DismissListener(WeShopPayActivity activity) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
