package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.view.WeShopOrderDetailPage;

/**
 * Handles activity results for the order detail page.
 */
public final class DetailActivityResultListener implements ActivityResultListener {
	final WeShopOrderDetailPage page;

	/**
	 * Keeps the page so tasks can reach it.
	 */
	public DetailActivityResultListener(WeShopOrderDetailPage page) {
		this.page = page;
	}

	/**
	 * Only resultCode 60235 (a dispute or payment page closing) reloads the detail.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 60235)
			new Thread(new DetailResultTask(this, resultCode)).start();
	}
}
