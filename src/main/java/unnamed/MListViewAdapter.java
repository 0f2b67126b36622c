/*
 * List adapter that shows MenuItem2 rows for MListView with the listitem_fullsize layout. It
 * caches each row's views in an MListViewItemHolder on the row's tag, shows the first image as an
 * icon, renders the title as HTML, shows the price, and wires each row to launch its item's
 * action. The items field is the displayed list; MListViewUpdateTask replaces it and calls
 * notifyDataSetChanged.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.MListView;

import java.util.List;

public final class MListViewAdapter extends BaseOrderAdapter {
	final MListView listView;
	private BaseActivity activity;
	private LayoutInflater inflater;
	/**
	 * getCount and getItem read this field, and MListViewUpdateTask assigns it directly.
	 */
	List items;

	public MListViewAdapter(MListView listView, BaseActivity activity,
			AdapterCallback adapterCallback, List items) {
		super(activity, adapterCallback, items);
		this.listView = listView;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the position, so ids don't follow an item when the list changes.
		return position;
	}

	@Override
	protected final View getItemView(int position, View convertView,
			ViewGroup parent) {
		MListViewItemHolder holder;
		MenuItem2 item = (MenuItem2) this.items.get(position);
		// A recycled row reuses the holder in its tag; a new row inflates the layout and looks up
		// each view once.
		if (convertView == null) {
			holder = new MListViewItemHolder(listView);
			convertView = inflater.inflate(R.layout.listitem_fullsize, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
			holder.title = (TextView) convertView.findViewById(R.id.listtitle);
			holder.subtitle = (TextView) convertView.findViewById(R.id.listsubtitle);
			holder.price = (TextView) convertView.findViewById(R.id.listprice);
			holder.detail = (TextView) convertView.findViewById(R.id.listdetail);
			holder.badge = (ImageView) convertView.findViewById(R.id.listbadge);
			holder.footer = (TextView) convertView.findViewById(R.id.listfooter);

			convertView.setTag(holder);
		} else {
			holder = (MListViewItemHolder) convertView.getTag();
		}
		// images must hold at least one entry; an empty string in the first slot hides the icon.
		String iconsrc = (String) item.images.get(0);
		if (!iconsrc.equals("")) {
			holder.icon.setVisibility(View.VISIBLE);
			// The icon is 95 dp square converted to pixels, for example 95 px at density 1.0 or
			// 190 px at 2.0; the same size goes to the server URL and to the loader.
			int imgsize = AppUtil.dpToPx(activity, 95.0F);
			String url = ApiClient.getImageUrl(activity, iconsrc, imgsize, imgsize);
			activity.imageLoader.load(activity, url, holder.icon, activity.defaultImage, imgsize, imgsize, null, 0);
		} else {
			holder.icon.setVisibility(View.GONE);
		}

		// item.title must not be null; an empty title hides the view.
		if (!item.title.equals("")) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(Html.fromHtml(item.title));
		} else {
			holder.title.setVisibility(View.GONE);
		}

		// A null price hides the price view.
		if (item.price != null) {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(item.price.getText());
		} else {
			holder.price.setVisibility(View.GONE);
		}
		// Fields this row doesn't fill are hidden on every bind, including on recycled rows.
		holder.subtitle.setVisibility(View.GONE);
		holder.detail.setVisibility(View.GONE);
		holder.badge.setVisibility(View.GONE);
		holder.footer.setVisibility(View.GONE);

		// A new listener is attached on each bind, so a recycled row launches its current item.
		convertView.setOnClickListener(new MListViewItemClickListener(this, item));
		return convertView;

	}
}
