/*
 * Background load of an order detail: it queries the API with the activity's current action and
 * stores the result on the page. On a failed status it posts an error display to the page's
 * handler, otherwise it notifies the page; an exception is printed and posted as an error.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopOrderDetailPage;

public final class LoadOrderDetailTask implements Runnable {
	final WeShopOrderDetailPage page;

	public LoadOrderDetailTask(final WeShopOrderDetailPage page) {
		this.page = page;
	}

	public final void run() {
		try {
			WeShopOrderDetailPage.setOrderDetail(this.page, ApiClient.queryOrderDetail(WeShopOrderDetailPage.getActivity(this.page),
							WeShopOrderDetailPage.getActivity(this.page).currentAction));
			if (!WeShopOrderDetailPage.getDetailResult(this.page).status.success) {
				WeShopOrderDetailPage.getHandler(this.page).post(new ShowOrderDetailTask(this));
			} else {
				// Called on this worker thread itself, unlike the two error paths, which are
				// posted to the handler.
				this.page.onDetailLoaded();
			}
		} catch (Exception e) {
			e.printStackTrace();
			WeShopOrderDetailPage.getHandler(this.page).post(
					new ShowOrderDetailErrorTask(this, e));
		}
	}
}
