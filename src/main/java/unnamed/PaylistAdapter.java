/*
 * Lists PaylistActivity's items as rows, each with a logo named paylogo_ plus its pay type and the
 * item label. Each row carries a PaylistClickListener with its position. items is the activity's
 * own list, not a copy.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.PaylistActivity;
import cn.zhui.client3335973.R;

import java.util.ArrayList;

public final class PaylistAdapter extends BaseAdapter {
	final PaylistActivity activity;
	ArrayList items;
	Context context;
	private LayoutInflater inflater;

	public PaylistAdapter(PaylistActivity activity, Context context) {
		this.activity = activity;
		this.items = activity.items;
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

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and does not reuse convertView.
		View view = this.inflater.inflate(R.layout.list_paylist_item, null);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView labelTextView = (TextView) view.findViewById(R.id.label);
		// For example, pay type 2 resolves the drawable paylogo_2; a missing name gives identifier
		// 0.
		icon.setImageResource(this.activity.getResources().getIdentifier(
				"paylogo_" + ((PaylistItem) items.get(position)).payType,
				"drawable", this.activity.getPackageName()));
		labelTextView.setText(((PaylistItem) items.get(position)).label);
		view.setOnClickListener(new PaylistClickListener(this, position));
		return view;
	}
}
