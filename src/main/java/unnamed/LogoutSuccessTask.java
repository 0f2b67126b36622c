/*
 * Applies a successful logout on the activity handler. It clears the global login flag, returns
 * result code 10099 with the isFromUserInfo extra, and shows a toast. It then finishes the
 * activity and dismisses the progress dialog.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.OptionListActivity;
import cn.zhui.client3335973.R;

final class LogoutSuccessTask implements Runnable {
	/** LogoutTask，用户登出主机 */
	private LogoutTask host;

	LogoutSuccessTask(LogoutTask host) {
		this.host = host;
	}

	/** 登出成功，显示 Toast */
	@Override
	public final void run() {
		MyApplication.isLoggedIn = false;
		Intent logoutResultData = new Intent();
		logoutResultData.putExtra("isFromUserInfo", host.host.host.host.activity.isFromUserInfo);
		// The result is set before finish so that the calling activity receives it.
		host.host.host.host.activity.setResult(10099, logoutResultData);
		Toast.makeText(host.host.host.host.activity, host.host.host.host.activity.getString(R.string.logout_success), Toast.LENGTH_SHORT)
			.show();
		
		host.host.host.host.activity.finish();
		// 屏蔽进度条
		OptionListActivity.getProgressDialog(host.host.host.host.activity).dismiss();
	}
}
