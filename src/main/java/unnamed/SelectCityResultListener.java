/*
 * Passes the city picker's outcome down the chain of picker levels that were opened with request
 * code 60234.
 */
package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.view.WeShopSelectCityView;

public final class SelectCityResultListener implements ActivityResultListener {
	private WeShopSelectCityView view;

	public SelectCityResultListener(final WeShopSelectCityView view) {
		super();
		this.view = view;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Result 10000 carries the picked cities, so the same intent is forwarded and this level
		// finishes too; 10001 finishes without a result.
		if (requestCode == 60234 && resultCode == 10000) {
			WeShopSelectCityView.getActivity(this.view).setResult(10000, intent);
			WeShopSelectCityView.getActivity(this.view).finish();
		} else if (requestCode == 60234 && resultCode == 10001) {
			WeShopSelectCityView.getActivity(this.view).finish();
		}
	}
}
