/*
 * Checks for a newer app version on a worker thread and hands the outcome to the activity's
 * handler. The response becomes an UpdateResult. A success posts an UpdateDialogRunnable with a
 * composed message and the download address. A failed status posts an UpdateErrorRunnable, and any
 * exception posts an UpdateExceptionRunnable.
 */
package unnamed;

import cn.zhui.client3335973.OptionListActivity;
import cn.zhui.client3335973.R;

final class CheckUpdateTask implements Runnable {
	/** updateHost，更新主机 */
	final UpdateHost owner;

	/** 通过更新主机构造检查更新实例 */
	CheckUpdateTask(UpdateHost owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			OptionListActivity context = owner.host.activity;
			// 请求地址
			final String updateAddress = UrlBuilder.getBaseUrl(context, "") + "/utility/Update."
					+ UrlBuilder.extension + "?" + UrlBuilder.getCommonParams(context);
			// 请求结果
			final UpdateResult updateResult = new UpdateResult(HttpClient.request(context,
					updateAddress, 0, true, true));

			if (updateResult.status.success) {
				// 请求成功
				final String displayInfo = owner.host.activity.getString(R.string.update_title)
						+ "：" + owner.host.activity.getString(R.string.update_new_version_info_1)
						+ "\n" + owner.host.activity.getString(R.string.update_current_version)
						+ "：" + updateResult.currentVersion + "\n"
						+ owner.host.activity.getString(R.string.update_new_version) + "："
						+ updateResult.latestVersion;
				final String downloadAddress = updateResult.downloadUrl;
				owner.host.activity.handler.post(new UpdateDialogRunnable(this, displayInfo, downloadAddress));
			} else {
				owner.host.activity.handler.post(new UpdateErrorRunnable(this, updateResult));
			}
		} catch (Exception ex) {
			// 发生错误，处理错误信息
			owner.host.activity.handler.post(new UpdateExceptionRunnable(this, ex));
		}
	}
}
