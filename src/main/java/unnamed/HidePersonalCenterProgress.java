/*
 * Runnable that hides the personal center's loading view with GONE, so it also frees its layout
 * space; Android allows this only on the UI thread.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopPersonalCenterView;

public final class HidePersonalCenterProgress implements Runnable {
	private WeShopPersonalCenterView view;

	public HidePersonalCenterProgress(WeShopPersonalCenterView centerView) {
		this.view = centerView;
	}

	public final void run() {
		WeShopPersonalCenterView.getLoadingView(this.view).setVisibility(View.GONE);
	}
}
