/*
 * Lists the activity's payOptions, inflating a row with a logo and label for each. Each row gets a
 * PayOptionClickListener that carries its position. items is the same list object as
 * activity.payOptions, so changes to it show up once the adapter is told to refresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.WeShopPayActivity;

import java.util.ArrayList;

public final class PayOptionAdapter extends BaseAdapter {
	final WeShopPayActivity activity;
	ArrayList items;
	Context context;
	private LayoutInflater inflater;

	public PayOptionAdapter(WeShopPayActivity activity, Context context) {
		this.activity = activity;
		this.items = activity.payOptions;
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Ids are just positions, so they change when the list order changes.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call without using convertView, and each row gets its
		// own listener.
		View view = this.inflater.inflate(R.layout.list_paylist_item, null);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView labelTextView = (TextView) view.findViewById(R.id.label);
		// Types 3, 4 and 5 map to paylogo_1, paylogo_2 and paylogo_5. Any other type uses paylogo_
		// plus its number, so type 2 also loads paylogo_2. getIdentifier returns 0 when no
		// drawable has the name.
		if (((PayOption) items.get(position)).payType == 3) {
			icon.setImageResource(this.activity.getResources().getIdentifier(
					"paylogo_1", "drawable", this.activity.getPackageName()));
		}else if (((PayOption) items.get(position)).payType == 4) {
			icon.setImageResource(this.activity.getResources().getIdentifier(
					"paylogo_2", "drawable", this.activity.getPackageName()));
		}else if (((PayOption) items.get(position)).payType == 5) {
			icon.setImageResource(this.activity.getResources().getIdentifier(
					"paylogo_5", "drawable", this.activity.getPackageName()));
		} else {
			icon.setImageResource(this.activity.getResources().getIdentifier(
					"paylogo_" + ((PayOption) items.get(position)).payType,
					"drawable", this.activity.getPackageName()));
		}

		labelTextView.setText(((PayOption) items.get(position)).label);
		view.setOnClickListener(new PayOptionClickListener(this, position));
		return view;
	}
}
