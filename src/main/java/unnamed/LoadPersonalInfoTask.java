/*
 * Background fetch of personal info, using the view's context and the request params kept in its
 * state; a successful result is posted to the view's handler for PersonalInfoUpdater to apply.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopPersonalCenterView;

public final class LoadPersonalInfoTask implements Runnable {
	final WeShopPersonalCenterView view;

	public LoadPersonalInfoTask(WeShopPersonalCenterView centerView) {
		this.view = centerView;
	}

	public final void run() {
		try {
			PersonalInfoResult infoResult = ApiClient
					.queryPersonalInfo(WeShopPersonalCenterView.getContext(this.view), WeShopPersonalCenterView.getState(this.view).request.params);
			// A failed status or an exception changes nothing in the view, so it keeps its earlier
			// state.
			if (infoResult.status.success) {
				WeShopPersonalCenterView.getHandler(this.view).post(
						new PersonalInfoUpdater(this, infoResult));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
