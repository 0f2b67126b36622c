/*
 * Feeds CityItem rows to a ListView for the city picker and reuses row views through a
 * CityViewHolder tag. Each bound row gets a touch listener for pressed colors and a click listener
 * that acts on its position. Both listeners and the background chosen here read the picker's
 * current level, so the colors here and in CityItemTouchListener must stay in step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopSelectCityView;

import java.util.ArrayList;

public final class CityListAdapter extends BaseAdapter {
	public ArrayList cities;
	private LayoutInflater inflater;
	final WeShopSelectCityView view;

	public CityListAdapter(final WeShopSelectCityView view, final Context context, final ArrayList cities) {
		super();
		// This empty list is overwritten by the caller's list, which is kept by reference and not
		// copied.
		this.cities = new ArrayList<CityItem>();
		this.view = view;
		this.cities = cities;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.cities.size();
	}

	@Override
	public Object getItem(final int position) {
		return this.cities.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View view, final ViewGroup viewGroup) {
		final CityViewHolder cityViewHolder;
		final CityItem cityItem = (CityItem) this.cities.get(position);
		View inflate = view;
		// A null city returns the convertView unchanged, which may itself be null.
		if (cityItem != null) {
			if (view == null || view.getTag() == null || !(view.getTag() instanceof CityViewHolder)) {
				cityViewHolder = new CityViewHolder(this, (byte) 0);
				// Inflating with a null parent drops the layout parameters of the layout's root.
				inflate = this.inflater.inflate(R.layout.city_item, (ViewGroup) null);
				cityViewHolder.nameText = (TextView) inflate.findViewById(R.id.city_name_text);
				inflate.setTag((Object) cityViewHolder);
			} else {
				cityViewHolder = (CityViewHolder) view.getTag();
			}
			// An empty name clears the old text, so a recycled row never shows a stale name.
			if (!cityItem.name.equals("")) {
				cityViewHolder.nameText.setText((CharSequence) cityItem.name);
			} else {
				cityViewHolder.nameText.setText((CharSequence) "");
			}
			// Listeners are recreated on every bind because a recycled row may now show a
			// different position.
			inflate.setOnTouchListener((View.OnTouchListener) new CityItemTouchListener(this, position));
			// The first rows of a nested level lead back to the upper levels and are highlighted.
			switch (WeShopSelectCityView.getLevel(this.view)) {
				case 1:
					if (position == 0) {
						inflate.setBackgroundResource(R.color.city_row_highlight);
						break;
					}
					inflate.setBackgroundResource(R.color.city_row_normal);
					break;
				case 2:
					if (position == 0) {
						inflate.setBackgroundResource(R.color.city_row_highlight);
						break;
					}
					if (position == 1) {
						// This is the same half-alpha shade that CityItemTouchListener restores
						// for row 1 at level 2.
						inflate.setBackgroundColor(Color.parseColor(WeShopSelectCityView.getActivity(this.view).getString(R.color.city_row_highlight).replace("#ff", "#7f")));
						break;
					}
					inflate.setBackgroundResource(R.color.city_row_normal);
					break;
				default:
					inflate.setBackgroundResource(R.color.city_row_normal);
					break;
			}
			inflate.setOnClickListener((View.OnClickListener) new CityItemClickListener(this, position));
		}
		return inflate;
	}
}
