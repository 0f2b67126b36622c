/*
 * Posted by LoadOrderDetailTask when the detail result's status is a failure; it shows that status
 * message through the page's error display.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopOrderDetailPage;

final class ShowOrderDetailTask implements Runnable {
	private LoadOrderDetailTask task;

	ShowOrderDetailTask(LoadOrderDetailTask task) {
		this.task = task;
	}

	public final void run() {
		WeShopOrderDetailPage.showError(this.task.page,
				WeShopOrderDetailPage.getActivity(this.task.page),
				WeShopOrderDetailPage.getDetailResult(this.task.page).status.message);
	}
}
