/*
 * Handles a dialog button by opening ManageAccountActivity from the host's activity, with the
 * isExtends extra set to true.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zhui.client3335973.ManageAccountActivity;

final class OpenAccountClickListener implements DialogInterface.OnClickListener {
	/** accountHost，账户主机 */
	private AccountHost host;

	/** 通过账户主机构造点击监听器 */
	OpenAccountClickListener(AccountHost host) {
		this.host = host;
	}

	/** @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int) */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog and the clicked button are ignored, so every press opens the same screen.
		Intent intentManage = new Intent(host.host.activity, ManageAccountActivity.class);
		intentManage.putExtra("isExtends", true);
		host.host.activity.startActivity(intentManage);
	}
}
