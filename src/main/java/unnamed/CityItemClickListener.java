/*
 * Handles a tap on a row of the city picker by comparing the row's index with the current level.
 * Rows at or past the level either load the next level on a worker thread through CityLoadTask
 * (below level 2) or, from level 2 on, finish the picker with result 10000 and the picked cities.
 * Lower rows close this screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zhui.client3335973.view.WeShopSelectCityView;

final class CityItemClickListener implements View.OnClickListener {
	final CityListAdapter adapter;
	final int position;

	CityItemClickListener(final CityListAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		WeShopSelectCityView.getProgressDialog(this.adapter.view).show();
		// Rows below the level are the upper cities that CityLoadTask puts at the front, e.g. rows
		// 0 and 1 at level 2.
		if (this.position >= WeShopSelectCityView.getLevel(this.adapter.view)) {
			if (WeShopSelectCityView.getLevel(this.adapter.view) < 2) {
				new Thread((Runnable) new CityLoadTask(this)).start();
			} else {
				WeShopSelectCityView.getPreCities(this.adapter.view).add(this.adapter.cities.get(this.position));
				final Intent intent = new Intent();
				final Bundle extras = new Bundle();
				extras.putParcelableArrayList("preCity", WeShopSelectCityView.getPreCities(this.adapter.view));
				intent.putExtras(extras);
				WeShopSelectCityView.getActivity(this.adapter.view).setResult(10000, intent);
				WeShopSelectCityView.getActivity(this.adapter.view).finish();
			}
		} else if (this.position == 1) {
			WeShopSelectCityView.getActivity(this.adapter.view).finish();
		} else if (this.position == 0) {
			if (WeShopSelectCityView.getLevel(this.adapter.view) == 2) {
				// Result 10001 makes SelectCityResultListener close the level below too.
				WeShopSelectCityView.getActivity(this.adapter.view).setResult(10001);
			}
			WeShopSelectCityView.getActivity(this.adapter.view).finish();
		}
		WeShopSelectCityView.getProgressDialog(this.adapter.view).dismiss();
	}
}
