/*
 * Binds the message history list: each HistoryMessage with a nonzero messageId becomes a chat row,
 * and a messageId of 0 becomes a load-more row. A chat row's layout depends on whether the message
 * is the user's own. Rows keep their child views in a HistoryViewHolder stored as the view tag,
 * and avatar and attachment images are loaded through the activity's image loader. Taps on an
 * avatar, an attachment or the load-more row go to listener objects that hold this adapter and
 * reach the list view's state through it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

import java.util.ArrayList;

public final class HistoryAdapter extends BaseAdapter {

	/**
	 * Read by the click listeners to reach the list view's loader, loading flag and preview panel.
	 */
	final WeShopMessageHistroyListView listView;
	private int typeMine = 0;
	private int typeOther = 1;
	BaseActivity activity;
	ArrayList items;
	private LayoutInflater inflater;
	private int avatarSize;

	public HistoryAdapter(WeShopMessageHistroyListView listView, BaseActivity activity, ArrayList items) {
		this.listView = listView;
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
		// Avatar size passed to both the image URL and the loader; attachments use twice this
		// value.
		this.avatarSize = AppUtil.dpToPx(activity, 48f);
   }

	@Override
	public int getCount() {
		return this.items.size();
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
	public int getItemViewType(int position) {
		// The list reuses a row only for an item of the same type, so an own message and another's
		// message never swap layouts.
		HistoryMessage item = (HistoryMessage) items.get(position);
		if (item.isMine) {
			return typeMine;
		} else {
			return typeOther;
		}
	}
	
	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryMessage item = (HistoryMessage) items.get(position);
		if (item.messageId != 0) {
			HistoryViewHolder holder;
			// A load-more row carries no tag, so when one is recycled into a message position a
			// fresh row is inflated rather than casting a missing holder.
			if (convertView == null || convertView.getTag() == null) {
				holder = new HistoryViewHolder(listView);
				if (item.isMine) {
					convertView = View.inflate(activity, R.layout.item_message_history_self, null);
				} else {
					convertView = View.inflate(activity, R.layout.item_message_history_other, null);
				}
				holder.timeView = (TextView) convertView.findViewById(R.id.weshop_message_history_time);
				holder.avatar = (ImageView) convertView.findViewById(R.id.weshop_message_history_avatar);
				convertView.findViewById(R.id.weshop_message_history_name);
				holder.contentView = (TextView) convertView.findViewById(R.id.weshop_message_history_text);
				convertView.findViewById(R.id.weshop_message_history_bubble);
				holder.attachmentView = (ImageView) convertView.findViewById(R.id.weshop_message_history_attachment);
				convertView.setTag(holder);
			} else {
				holder = (HistoryViewHolder) convertView.getTag();
			}
			activity.imageLoader.load(activity, ApiClient.getImageUrl(activity, item.avatarUrl, avatarSize, avatarSize), holder.avatar, activity.defaultAvatar, avatarSize, avatarSize,
					null, 0);
			// A new listener on every bind, so the avatar on a recycled row refers to the item
			// shown now.
			holder.avatar.setOnClickListener(new AvatarClickListener(this, item));
			if (item.text == null || item.text.equals("")) {
				holder.contentView.setVisibility(View.GONE);
			} else {
				holder.contentView.setVisibility(View.VISIBLE);
				// Caps the text at half the screen width, e.g. 540 px on a 1080 px wide screen.
				holder.contentView.setMaxWidth(activity.screenWidth * 1 / 2);
				holder.contentView.setText(item.text);
			}
			// HistoryRefresher sets time to an empty string for messages close to the previous
			// one, so the label appears only at larger gaps.
			if (item.time.equals("")) {
				holder.timeView.setVisibility(View.GONE);
			} else {
				holder.timeView.setVisibility(View.VISIBLE);
				holder.timeView.setText(item.time);
			}
			// An attachmentId of 0 means no attachment; otherwise the image is requested at twice
			// the avatar size and a tap opens the preview panel.
			if (item.attachmentId == 0) {
				holder.attachmentView.setVisibility(View.GONE);
			} else {
				holder.attachmentView.setVisibility(View.VISIBLE);
				activity.imageLoader.load(activity, ApiClient.getImageUrl(activity, item.attachmentUrl, avatarSize * 2, avatarSize * 2), holder.attachmentView, activity.defaultImage, avatarSize * 2, avatarSize * 2, null, 0);
				holder.attachmentView.setOnClickListener(new ImagePreviewClickListener(this, item));
			}
		} else {
			// "load more" row; a tap loads the next page while no page is loading
			convertView = inflater.inflate(R.layout.item_load_more, null);
			convertView.findViewById(R.id.weshop_message_history_loading).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.weshop_paths_container).setVisibility(View.GONE);
			convertView.findViewById(R.id.weshop_description_container).setVisibility(View.GONE);
			convertView.findViewById(R.id.weshop_address_container).setVisibility(View.GONE);
			convertView.findViewById(R.id.weshop_tips_container).setVisibility(View.GONE);
			convertView.findViewById(R.id.weshop_situation_container).setVisibility(View.GONE);
			convertView.findViewById(R.id.weshop_ads_container).setVisibility(View.GONE);
			// The row is inflated again on every bind, so this check runs again whenever the list
			// rebinds it.
			if (!WeShopMessageHistroyListView.isLoading(listView))
				convertView.setOnClickListener(new HistoryLoadMoreClickListener(this));
		}

		return convertView;
	}


}
