/*
 * When logout is confirmed, shows the option list's progress dialog and starts a new thread
 * running LogoutTask, which later posts its result to the activity handler.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.OptionListActivity;

final class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {
	/** logoutHost 用户登出主机 */
	final LogoutHost host;

	LogoutConfirmListener(LogoutHost host) {
		this.host = host;
	}

	/** 点击登出确认事件，异步调用登出 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int) */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		OptionListActivity.getProgressDialog(this.host.host.activity).show();
		new Thread(new LogoutTask(this)).start();
	}
}
