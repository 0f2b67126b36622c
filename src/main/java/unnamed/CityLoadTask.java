/*
 * Fetches the children of a tapped city on a worker thread. When there are children, it opens the
 * next picker level through BaseActivity with request code 60234, sending the child list with the
 * path of picked cities in front and the level raised by one. SelectCityResultListener handles
 * what that screen returns. An error status or an empty result shows a dialog instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopSelectCityView;

import java.util.ArrayList;

final class CityLoadTask implements Runnable {
	private CityItemClickListener listener;

	CityLoadTask(final CityItemClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// Runs on a worker thread; the dialogs below are posted to the UI thread.
			final CityListInfo cityListInfo = ApiClient.fetchCities(WeShopSelectCityView.getActivity(this.listener.adapter.view), ((CityItem) this.listener.adapter.cities.get(this.listener.position)).id);
			if (cityListInfo.status.success) {
				if (cityListInfo.hasChildren) {
					// The tapped city is added only to build the extras and is removed again
					// below, so this screen's path is unchanged when the user comes back.
					WeShopSelectCityView.getPreCities(this.listener.adapter.view).add(this.listener.adapter.cities.get(this.listener.position));
					final Intent intent = new Intent(WeShopSelectCityView.getActivity(this.listener.adapter.view), BaseActivity.class);
					final Bundle extras = new Bundle();
					// Putting the path first makes its cities the first rows of the next level,
					// e.g. path [A, B] gives rows A, B, then the children.
					cityListInfo.cities.addAll(0, WeShopSelectCityView.getPreCities(this.listener.adapter.view));
					extras.putSerializable("cityListInfo", cityListInfo);
					extras.putInt("level", WeShopSelectCityView.getLevel(this.listener.adapter.view) + 1);
					// A clone is stored so the removal below does not change the list held in the
					// extras.
					extras.putParcelableArrayList("preCity", (ArrayList) WeShopSelectCityView.getPreCities(this.listener.adapter.view).clone());
					WeShopSelectCityView.getPreCities(this.listener.adapter.view).remove(WeShopSelectCityView.getPreCities(this.listener.adapter.view).size() - 1);
					intent.putExtras(extras);
					final ActionItem actionItem = new ActionItem();
					actionItem.type = 200005;
					intent.putExtra("ActionItem", actionItem);
					WeShopSelectCityView.getActivity(this.listener.adapter.view).startActivityForResult(intent, 60234);
				} else {
					// A successful reply with no children only shows a notice, built on the UI thread.
					WeShopSelectCityView.getActivity(this.listener.adapter.view).runOnUiThread(new Runnable() { public void run() {
					new AlertDialog.Builder(WeShopSelectCityView.getActivity(listener.adapter.view)).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title).setMessage(R.string.city_no_children)
							.setNeutralButton(R.string.ok, new CityEmptyDialogListener(CityLoadTask.this)).show();
					} });
				}
			} else {
				WeShopSelectCityView.getActivity(this.listener.adapter.view).runOnUiThread(new Runnable() { public void run() {
				new AlertDialog.Builder(WeShopSelectCityView.getActivity(listener.adapter.view)).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title).setMessage((CharSequence) cityListInfo.status.message)
						.setNeutralButton(R.string.ok, new CityErrorDialogListener(CityLoadTask.this)).show();
				} });
			}
			// The success and error paths both end here. The catch below dismisses the dialog when
			// the fetch or the intent building throws.
			WeShopSelectCityView.getProgressDialog(this.listener.adapter.view).dismiss();
		} catch (Exception ex) {
			WeShopSelectCityView.getProgressDialog(this.listener.adapter.view).dismiss();
			ex.printStackTrace();
		}
	}
}
