/*
 * Posted by LoadOrderDetailTask when loading throws; it shows the exception's message, which may
 * be null, through the detail page's error display with the page's activity.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopOrderDetailPage;

final class ShowOrderDetailErrorTask implements Runnable {
	private LoadOrderDetailTask task;
	private Exception error;

	ShowOrderDetailErrorTask(LoadOrderDetailTask task,
			Exception error) {
		this.task = task;
		this.error = error;
	}

	public final void run() {
		WeShopOrderDetailPage.showError(this.task.page,
				WeShopOrderDetailPage.getActivity(this.task.page),
				this.error.getMessage());
	}
}
