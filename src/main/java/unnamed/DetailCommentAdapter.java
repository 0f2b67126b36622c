/*
 * Supplies comment rows for the detail page's list from a list of comment items. getView inflates
 * a row once, caches its children in a holder stored as the view tag, and then fills each field,
 * hiding any field whose value is empty. Each bind attaches new delete, reply and avatar listeners
 * that carry this adapter, the item and its position. Those listeners reach back through pageView
 * and comments to change the page and to remove items.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.LayoutImageView;
import cn.zhui.client3335973.view.WeShopDetailPageView;

import java.util.ArrayList;

public final class DetailCommentAdapter extends BaseAdapter {

	final WeShopDetailPageView pageView;

	private LayoutInflater inflater;
	/**
	 * The list passed to the constructor, kept by reference; getCount and getView read it live,
	 * and the fade-out listener removes deleted items from it.
	 */
	ArrayList comments;
	private int iconSize;
	
	public DetailCommentAdapter(WeShopDetailPageView pageView, ArrayList comments) {
		this.pageView = pageView;
		this.inflater = LayoutInflater.from(WeShopDetailPageView.getActivity(this.pageView));
		this.comments = comments;
		// Computed once from 40 by AppUtil.dpToPx; it serves as both the width and the height of
		// the requested avatar image and of the load target.
		this.iconSize = AppUtil.dpToPx(WeShopDetailPageView.getActivity(pageView), 40.0f);
	}
	
	@Override
	public final int getCount() {
		return comments.size();
	}

	@Override
	public final Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so a row's id changes when an earlier comment is removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentItem item = (CommentItem)comments.get(position);
		// A null entry returns convertView unchanged, and that is null when no recycled row was
		// passed in.
		if (item == null) {
			return convertView;
		}
		
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, null);
			
			holder = new CommentViewHolder(this);
			holder.avatar = (ImageView)convertView.findViewById(R.id.comment_avatar);
			holder.name = (TextView)convertView.findViewById(R.id.comment_name_text);
			holder.badge = (ImageView)convertView.findViewById(R.id.comment_badge);
			holder.dateText = (TextView)convertView.findViewById(R.id.comment_date_text);
			holder.content = (TextView)convertView.findViewById(R.id.comment_content);
			holder.replyIcon = (ImageView)convertView.findViewById(R.id.comment_reply_icon);
			holder.deleteButton = (TextView)convertView.findViewById(R.id.comment_delete_button);
			holder.imageGrid = (LayoutImageView)convertView.findViewById(R.id.comment_image_grid);

			// The holder rides on the row's tag, so a recycled convertView skips every
			// findViewById call.
			convertView.setTag(holder);
		}
		else {
			holder = (CommentViewHolder)convertView.getTag();
		}
		
		//如果有照片则显示配置
		if (item.imageUrls != null && item.imageUrls.size() > 0) {
			holder.imageGrid.setVisibility(View.VISIBLE);
			holder.imageGrid.setImageResource(WeShopDetailPageView.getActivity(pageView), item.imageUrls);
		}
		else {
			holder.imageGrid.setVisibility(View.GONE);
		}
		
		// The equals("") checks on avatarUrl, nickname, time and content require these fields to
		// be non-null.
		if (!item.avatarUrl.equals("")) {
			holder.avatar.setVisibility(View.VISIBLE);
			
			WeShopDetailPageView.getActivity(pageView).imageLoader.load(WeShopDetailPageView.getActivity(pageView),
				ApiClient.getImageUrl(WeShopDetailPageView.getActivity(pageView), item.avatarUrl, iconSize, iconSize),
				holder.avatar,
				WeShopDetailPageView.getActivity(pageView).defaultImage,
				iconSize,
				iconSize,
				null,
				0);
		}
		else {
			holder.avatar.setVisibility(View.GONE);
		}
		
		if (!item.nickname.equals("")) {
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(item.nickname);
		}
		else {
			holder.name.setVisibility(View.GONE);
		}

		// Level 1 gets the first badge; any other nonzero level, negative ones included, gets the
		// second.
		if (item.level != 0) {
			holder.badge.setVisibility(View.VISIBLE);
			
			if (item.level == 1) {
				holder.badge.setImageResource(R.drawable.comment_level1);
			}
			else {
				holder.badge.setImageResource(R.drawable.comment_level2);
			}
		}
		else {
			holder.badge.setVisibility(View.GONE);
		}
		
		if (!item.time.equals("")) {
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateText.setText(item.time);
		}
		else {
			holder.dateText.setVisibility(View.GONE);
		}
		
		if (!item.content.equals("")) {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(item.content);			
		}
		else {
			holder.content.setVisibility(View.GONE);
		}
		
		if (item.deletable) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		}
		else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		
		// New listeners are created on every bind, so a recycled row's buttons act on the item and
		// position it shows now.
		holder.deleteButton.setOnClickListener(new CommentDeleteClickListener(this, item, position));
		holder.replyIcon.setOnClickListener(new CommentReplyClickListener(this, item, position));
		holder.avatar.setOnClickListener(new CommentUserClickListener(this, item));
		
		return convertView;
	}
}
