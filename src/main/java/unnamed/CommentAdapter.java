/*
 * Binds each CommentItem of WeShopCommentListView's list into a reused comment_item row through a
 * CommentViewHolder, and sets the row's listeners. The list params' type picks the row layout:
 * type 222 shows the approve layout with a count, and any other type shows the reply icon. The
 * items list is the same ArrayList the view fills and removes from, so its changes appear after
 * notifyDataSetChanged. Each listener created during a bind holds this adapter, which is how
 * background tasks reach the view, the activity and the items.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.LayoutImageView;
import cn.zhui.client3335973.view.WeShopCommentListView;

import java.util.ArrayList;

public final class CommentAdapter extends BaseOrderAdapter {
    /**
     * Listeners and tasks reach this through adapter.view to get the handler, the progress dialog,
     * the list view and the params.
     */
    final WeShopCommentListView view;
    BaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Positions handed to the listeners index into this list.
     */
    ArrayList items;
    /**
     * Avatar edge in pixels, converted once from 40 dp; at a density of 2 this is 80. It is used
     * as both the requested image size and the load size.
     */
    private int avatarSize;

    public CommentAdapter(WeShopCommentListView view,
            BaseActivity activity,
            AdapterCallback callback, ArrayList items) {
        super(activity, callback, items);
        this.view = view;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.avatarSize = AppUtil.dpToPx(activity, 40.0F);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself.
        return position;
    }

    @Override
    public final View getItemView(final int position, View convertView, ViewGroup parent) {
        CommentItem item = (CommentItem) this.items.get(position);
        // A null item, or one with a null avatarUrl, is not bound; convertView is returned as it
        // was passed in.
        if ((item != null) && (item.avatarUrl != null)) {
            CommentViewHolder holder;
            // A recycled row is reused only if it carries a holder tag. Otherwise a new row is
            // inflated, every child view is looked up once, and the holder is stored as the tag.
            if ((convertView != null) && (convertView.getTag() != null)) {
                holder = (CommentViewHolder) convertView.getTag();
            } else {
                convertView = this.inflater.inflate(R.layout.comment_item, null);
                holder = new CommentViewHolder(this.view);
                holder.avatar = ((ImageView) convertView.findViewById(R.id.comment_avatar));
                holder.name = ((TextView) convertView.findViewById(R.id.comment_name_text));
                holder.badge = ((ImageView) convertView.findViewById(R.id.comment_badge));
                holder.content = ((TextView) convertView.findViewById(R.id.comment_content));
                holder.dateText = ((TextView) convertView.findViewById(R.id.comment_date_text));
                holder.replyIcon = ((ImageView) convertView.findViewById(R.id.comment_reply_icon));
                holder.replyLabel = ((TextView) convertView.findViewById(R.id.comment_reply_label));
                holder.imageGrid = ((LayoutImageView) convertView.findViewById(R.id.comment_image_grid));
                holder.countLabel = ((TextView) convertView.findViewById(R.id.comment_count_label));
                holder.approveLayout = ((LinearLayout) convertView.findViewById(R.id.comment_approve_layout));
                convertView.setTag(holder);
            }
            // Type 222 rows show the approve layout and its count label and hide the reply icon;
            // every other type does the reverse.
            if(WeShopCommentListView.getParams(this.view).type == 222) {
                holder.approveLayout.setVisibility(View.VISIBLE);
                holder.replyIcon.setVisibility(View.GONE);
                holder.countLabel.setText(
                        this.activity.getResources().getString(R.string.approve_count) + " " +
                                item.replyCount);
            } else {
                holder.replyIcon.setVisibility(View.VISIBLE);
                holder.approveLayout.setVisibility(View.GONE);
            }
            // The image grid is hidden when the URL list is null or empty.
            if((item.imageUrls == null) || (item.imageUrls.size() <= 0)) {
                holder.imageGrid.setVisibility(View.GONE);
            } else {
                holder.imageGrid.setVisibility(View.VISIBLE);
                holder.imageGrid.setImageResource(this.activity, item.imageUrls);
            }
            // An empty string hides the matching view. avatarUrl, nickname, content and time must
            // not be null, because equals is called on each of them.
            if (!item.avatarUrl.equals("")) {
                holder.avatar.setVisibility(View.VISIBLE);
                // The image URL is requested at avatarSize by avatarSize, and the activity's
                // default image is passed along with the same size.
                this.activity.imageLoader.load(this.activity,
                        ApiClient.getImageUrl(this.activity, item.avatarUrl,
                                this.avatarSize, this.avatarSize),
                        holder.avatar, this.activity.defaultImage, this.avatarSize, this.avatarSize, null, 0);
            } else {
                holder.avatar.setVisibility(View.GONE);
            }
            if (!item.nickname.equals("")) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(item.nickname);
            } else {
                holder.name.setVisibility(View.GONE);
            }
            // Level 0 hides the badge, level 1 shows comment_level1, and any other nonzero level
            // shows comment_level2.
            if(item.level != 0) {
                holder.badge.setVisibility(View.VISIBLE);
                if(item.level == 1) {
                    holder.badge.setImageResource(R.drawable.comment_level1);
                } else {
                    holder.badge.setImageResource(R.drawable.comment_level2);
                }
            } else {
                holder.badge.setVisibility(View.GONE);
            }
            if (!item.content.equals("")) {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(item.content);
            } else {
                holder.content.setVisibility(View.GONE);
            }
            if (!item.time.equals("")) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(item.time);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
            // The reply label and its listener are set only when the item can be replied to.
            if(item.canReply) {
                holder.replyLabel.setVisibility(View.VISIBLE);
                holder.replyLabel.setOnClickListener(new ReplyTextClickListener(this, item, position));
            } else {
                holder.replyLabel.setVisibility(View.GONE);
            }
            // These listeners are replaced on every bind, so a recycled row acts on its current
            // item and position.
            holder.replyIcon.setOnClickListener(new ReplyClickListener(this, item, position));
            holder.approveLayout.setOnClickListener(new ApproveClickListener(this, item, holder));
            holder.avatar.setOnClickListener(new UserHomeClickListener(this, item));
        }
        return convertView;
    }
}
