/*
 * Lists a group's cart options as one-line text rows: type 1 fills a two-argument format with the
 * option's name and value, type 3 a one-argument format with the value, and type 0 shows a fixed
 * action text. Each row keeps its text view in a CartSubItemHolder tag so recycled rows skip the
 * first lookup.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopOrderCartView;

import java.util.ArrayList;

public final class OrderCartItemAdapter extends BaseAdapter {
	private WeShopOrderCartView view;
	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;

	public OrderCartItemAdapter(WeShopOrderCartView cartView,
			Context context, ArrayList items) {
		this.view = cartView;
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * The position doubles as the id, so ids move when the list changes.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		CartSubItemHolder holder;
		CartOption option = (CartOption) this.items.get(position);
		if (convertView == null) {
			holder = new CartSubItemHolder(view);
			convertView = this.inflater
					.inflate(R.layout.order_sub_item_view, null);
			holder.text = ((TextView) convertView.findViewById(R.id.item_text));
			convertView.setTag(holder);
		} else {
			holder = (CartSubItemHolder) convertView.getTag();
		}
		// Looked up again on every bind, so holder.text always points at the current row's view.
		holder.text = ((TextView) convertView.findViewById(R.id.item_text));
		// Types other than 0, 1 and 3 leave the text as it was, so a recycled row keeps the text
		// of the option it showed before. Format strings come from the cart view's resources, the
		// type 0 text from the context's.
		if (option.type == 1)
			holder.text.setText(String.format(
					this.view.getResources()
					.getString(R.string.sub_item_text_simple),
					new Object[] { option.nameInfo.value,
							option.valueInfo.value }));
		else if (option.type == 3)
			holder.text.setText(String.format(
					this.view.getResources().getString(
							R.string.sub_item_free_text),
					new Object[] { option.valueInfo.value }));
		else if (option.type == 0)
			holder.text.setText(this.context.getResources()
					.getString(R.string.sub_item_action_text));
		return convertView;
	}
}
