/*
 * Runnable that calls showPersonalCenter on the view it holds, so the call can be posted to a
 * handler.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopPersonalCenterView;

public final class ShowPersonalCenterTask implements Runnable {
	private WeShopPersonalCenterView view;

	public ShowPersonalCenterTask(WeShopPersonalCenterView centerView) {
		this.view = centerView;
	}

	public final void run() {
		WeShopPersonalCenterView.showPersonalCenter(this.view);
	}
}
