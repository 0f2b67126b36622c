/*
 * Posted to the activity handler when logout fails or throws; it shows the failure toast and then
 * dismisses the progress dialog opened by LogoutConfirmListener.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.OptionListActivity;
import cn.zhui.client3335973.R;

final class LogoutFailureTask implements Runnable {
	/** LogoutTask，用户登出主机 */
	private LogoutTask host;

	LogoutFailureTask(LogoutTask host) {
		this.host = host;
	}

	/** 更新 UI，显示登出失败 */
	@Override
	public final void run() {
		Toast.makeText(host.host.host.host.activity, host.host.host.host.activity.getString(R.string.logout_fail), Toast.LENGTH_SHORT)
			.show();
		// 屏蔽进度条
		OptionListActivity.getProgressDialog(host.host.host.host.activity).dismiss();
	}
}
