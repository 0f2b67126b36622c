/*
 * Builds conversation list rows from ConversationItem objects. The same list is passed to the
 * BaseOrderAdapter superclass and kept here. Rows are produced in getItemView and reuse a
 * LastListViewHolder kept as the view tag. A tap on a row goes to a ConversationClickListener for
 * that conversation.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopMessageLastListView;

import java.text.ParseException;
import java.util.List;

/**
 * Conversation list rows; an item with id 0 gets no row, only an empty view.
 */
public final class LastListAdapter extends BaseOrderAdapter {

	private WeShopMessageLastListView listView;
	BaseActivity activity;
	private LayoutInflater inflater;
	private List items;

	public LastListAdapter(WeShopMessageLastListView listView, BaseActivity activity, AdapterCallback callback, List items) {
		super(activity, callback, items);
		this.listView = listView;
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ConversationItem conversation = (ConversationItem) items.get(position);
		if (conversation.id != 0) {
			LastListViewHolder holder;
			// The empty view made for id 0 has no tag, so it is never reused as a conversation
			// row.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.item_message_last_list, null);
				holder = new LastListViewHolder(listView);
				holder.avatar = (ImageView) convertView.findViewById(R.id.weshop_message_last_avatar);
				holder.nameView = (TextView) convertView.findViewById(R.id.weshop_message_last_name);
				holder.countView = (TextView) convertView.findViewById(R.id.weshop_message_last_count);
				holder.contentView = (TextView) convertView.findViewById(R.id.weshop_message_last_text);
				holder.timeView = (TextView) convertView.findViewById(R.id.weshop_message_last_time);
				convertView.setTag(holder);
			} else {
				holder = (LastListViewHolder) convertView.getTag();
			}
			holder.nameView.setText(conversation.name);

			if (conversation.unreadCount == 0) {
				holder.countView.setVisibility(View.INVISIBLE);
			} else {
				holder.countView.setVisibility(View.VISIBLE);
				// Counts above 99 show "99+"; a count of 0 hides the badge but keeps its space
				// because it is INVISIBLE, not GONE.
				if (conversation.unreadCount > 99) {
					holder.countView.setText("99+");
				} else {
					holder.countView.setText("" + conversation.unreadCount);
				}
			}
			holder.contentView.setText(conversation.lastMessage);
			try {
				// The time text is parsed with the list view's parse format and shown in its
				// display format; a null or empty time leaves the label unchanged.
				if (conversation.timeText != null && !conversation.timeText.equals("")) {
					holder.timeView.setText(WeShopMessageLastListView.getDisplayFormat(listView).format(WeShopMessageLastListView.getParseFormat(listView).parse(conversation.timeText)));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Width and height of 0 go into both the URL and the loader, and no default image is
			// given.
			activity.imageLoader.load(activity, ApiClient.getImageUrl(activity, conversation.avatarUrl, 0, 0), holder.avatar, 0, 0, null, 0);
			// A new listener on each bind, so a recycled row opens the conversation it now shows.
			convertView.setOnClickListener(new ConversationClickListener(this, conversation));
		} else {
			convertView = new View(activity);
		}

		return convertView;
	}
}
