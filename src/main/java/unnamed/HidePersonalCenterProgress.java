package unnamed;

import cn.zhui.client3335973.view.WeShopPersonalCenterView;

/**
 * Hides the personal center loading view.
 */
public final class HidePersonalCenterProgress implements Runnable {
	private WeShopPersonalCenterView view;

	public HidePersonalCenterProgress(WeShopPersonalCenterView centerView) {
		this.view = centerView;
	}

	public final void run() {
		// 8 is View.GONE.
		WeShopPersonalCenterView.getLoadingView(this.view).setVisibility(8);
	}
}
