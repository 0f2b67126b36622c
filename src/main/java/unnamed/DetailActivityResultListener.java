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
	 * Only resultCode 60234 creates the task.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The thread is created but never started
		if (resultCode == 60234)
			new Thread(new DetailResultTask(this, resultCode));
	}
}
