/*
 * Performs the logout request on the thread started by LogoutConfirmListener and posts
 * LogoutSuccessTask or LogoutFailureTask to the activity handler.
 */
package unnamed;

import cn.zhui.client3335973.OptionListActivity;

final class LogoutTask implements Runnable {
	/** logoutConfirmListener，登出确认监听器 */
	final LogoutConfirmListener host;

	/** 通过登出确认监听器构造实例 */
	LogoutTask(LogoutConfirmListener host) {
		this.host = host;
	}

	/** 执行用户登出访问网络操作 */
	@Override
	public final void run() {
		try {
			OptionListActivity context = host.host.host.activity;
			// 请求地址
			final String logoutAddress = UrlBuilder.getBaseUrl(context, "") + "/weshop/login/WsUserLogout."
					+ UrlBuilder.extension + "?" + UrlBuilder.getCommonParams(context);
			// 请求结果
			final ApiResult logoutResult = new ApiResult(HttpClient.request(context, logoutAddress, 0, true, false).getObject("StatusInfo"));
			if (logoutResult.success) {
				// 登出成功
				host.host.host.activity.handler.post(new LogoutSuccessTask(this));
			} else {
				// 登出失败
				host.host.host.activity.handler.post(new LogoutFailureTask(this));
			}
		} catch (Exception ex) {
			// An exception is treated like a failed status, so the progress dialog is still
			// dismissed.
			ex.printStackTrace();
			host.host.host.activity.handler.post(new LogoutFailureTask(this));
		}
	}
}
