/*
 * Resets a city row's background after a touch ends, using the same level and position rules as
 * CityListAdapter.getView so the row returns to its normal shade.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopSelectCityView;

final class CityItemTouchListener implements View.OnTouchListener {
	private CityListAdapter adapter;
	private int position;

	CityItemTouchListener(final CityListAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent motionEvent) {
		// Down shows the pressed color; move keeps it; up or cancel restore the row's
		// normal color.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundColor(view.getResources().getColor(R.color.city_row_pressed));
		} else if (motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
			// Up, cancel and any other action that is not a move land here.
			switch (WeShopSelectCityView.getLevel(this.adapter.view)) {
				case 1:
					if (this.position == 0) {
						view.setBackgroundColor(Color.parseColor(WeShopSelectCityView.getActivity(this.adapter.view).getString(R.color.city_row_highlight)));
						break;
					}
					// Opaque white is the normal row color.
					view.setBackgroundColor(Color.WHITE);
					break;
				case 2:
					if (this.position == 0) {
						view.setBackgroundColor(Color.parseColor(WeShopSelectCityView.getActivity(this.adapter.view).getString(R.color.city_row_highlight)));
						break;
					}
					if (this.position == 1) {
						// Replacing "#ff" with "#7f" halves the alpha of the highlight string, so
						// the second back row gets a paler shade; this works only when the string
						// starts with "#ff".
						view.setBackgroundColor(Color.parseColor(WeShopSelectCityView.getActivity(this.adapter.view).getString(R.color.city_row_highlight).replace("#ff", "#7f")));
						break;
					}
					view.setBackgroundColor(Color.WHITE);
					break;
				default:
					view.setBackgroundColor(Color.WHITE);
					break;
			}
		}
		// Returning false leaves the event unconsumed, so the row's click listener still receives
		// the tap.
		return false;
	}
}
