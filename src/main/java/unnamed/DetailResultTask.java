/*
 * Background task that starts one more thread running the detail page's reload task, but only when
 * its stored result code is 60235; any other code does nothing.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopOrderDetailPage;

final class DetailResultTask implements Runnable {
	private DetailActivityResultListener listener;
	private int resultCode;

	DetailResultTask(DetailActivityResultListener owner, int resultCode) {
		this.listener = owner;
		this.resultCode = resultCode;
	}

	public final void run() {
		if (this.resultCode == 60235)
			new Thread(WeShopOrderDetailPage.createReloadTask(this.listener.page)).start();
	}
}
