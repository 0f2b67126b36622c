/*
 * Feeds a list with friends' feed posts. Each row shows a post's avatar, nickname, time, text and
 * count, plus either its picture grid or its status text. Two view types keep recycling apart:
 * getItemViewType picks by whether the post has images, and getView builds the matching holder
 * once per new row and fills it on every call. The items list is public, so whoever replaces or
 * edits it must call notifyDataSetChanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.LayoutImageView;
import cn.zhui.client3335973.component.RoundImageView;
import cn.zhui.client3335973.view.WeShopFriendDynamicView;

import java.util.ArrayList;

/** The friends' feed: a row with a picture row for posts with pictures, a row with a status text otherwise. */
public final class FriendDynamicAdapter extends BaseAdapter {
    private final WeShopFriendDynamicView view;
    private final BaseActivity activity;
    /**
     * This is a raw list that is cast to FeedItem on each read; any other element type throws
     * ClassCastException in getItemViewType and getView.
     */
    public ArrayList items;

    public FriendDynamicAdapter(WeShopFriendDynamicView view, BaseActivity activity, ArrayList items) {
        this.view = view;
        this.activity = activity;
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns (0 and 1), so that
        // each recycled row comes back only for its own type.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns 0 for a post with at least one image URL and 1 otherwise. For example, a post
        // with 3 images is type 0 and gets the grid; a post with none is type 1 and gets the
        // status line.
        return ((FeedItem) items.get(position)).detail.images.size() > 0 ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FeedItem item = (FeedItem) items.get(position);
        if (convertView == null) {
            // Both types inflate the same layout; they differ only in which views the holder
            // keeps, the image grid for type 0 and the status text for type 1.
            convertView = View.inflate(activity, R.layout.weshop_dynamic_item, null);
            if (getItemViewType(position) == 0) {
                FriendDynamicImageHolder holder = new FriendDynamicImageHolder(view);
                holder.avatar = (RoundImageView) convertView.findViewById(R.id.dynamic_avatar);
                holder.nameText = (TextView) convertView.findViewById(R.id.dynamic_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.dynamic_time);
                holder.contentText = (TextView) convertView.findViewById(R.id.dynamic_content);
                holder.countText = (TextView) convertView.findViewById(R.id.dynamic_count);
                holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_like_layout);
                holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_comment_layout);
                holder.icon = (ImageView) convertView.findViewById(R.id.dynamic_icon);
                holder.imageGrid = (LayoutImageView) convertView.findViewById(R.id.dynamic_image_grid);
                convertView.setTag(holder);
            } else {
                FriendDynamicTextHolder holder = new FriendDynamicTextHolder(view);
                holder.avatar = (RoundImageView) convertView.findViewById(R.id.dynamic_avatar);
                holder.nameText = (TextView) convertView.findViewById(R.id.dynamic_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.dynamic_time);
                holder.contentText = (TextView) convertView.findViewById(R.id.dynamic_content);
                holder.countText = (TextView) convertView.findViewById(R.id.dynamic_count);
                holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_like_layout);
                holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_comment_layout);
                holder.icon = (ImageView) convertView.findViewById(R.id.dynamic_icon);
                holder.statusText = (TextView) convertView.findViewById(R.id.dynamic_status);
                convertView.setTag(holder);
            }
        }
        // The avatar side is 40 dp passed through AppUtil.dpToPx. The same size goes to the image
        // URL builder and to the loader, so the requested image matches the view it fills.
        int size = AppUtil.dpToPx(activity, 40.0F);
        String avatar = ApiClient.getImageUrl(activity, item.detail.avatar, size, size);
        String content = item.detail.content == null ? "" : item.detail.content;
        // The holder's class, not the view type, picks the binding path. Because a recycled row
        // only returns for its own type, the two agree.
        if (convertView.getTag() instanceof FriendDynamicImageHolder) {
            FriendDynamicImageHolder holder = (FriendDynamicImageHolder) convertView.getTag();
            activity.imageLoader.load(activity, avatar, holder.avatar, activity.defaultAvatar, size, size, null, 0);
            holder.nameText.setText(item.detail.nickname);
            holder.timeText.setText(item.detail.time);
            holder.contentText.setText(content);
            holder.countText.setText(String.valueOf(item.detail.count));
            // Visibility is set on every bind, so the grid shows no matter what state the recycled
            // row was left in.
            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.imageGrid.setImageResource(activity, item.detail.images);
        } else {
            FriendDynamicTextHolder holder = (FriendDynamicTextHolder) convertView.getTag();
            activity.imageLoader.load(activity, avatar, holder.avatar, activity.defaultAvatar, size, size, null, 0);
            holder.nameText.setText(item.detail.nickname);
            holder.timeText.setText(item.detail.time);
            holder.contentText.setText(content);
            holder.countText.setText(String.valueOf(item.detail.count));
            // Set on every bind for the same reason as the grid: a reused text row always shows
            // the current post's status.
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(item.detail.status);
        }
        return convertView;
    }
}
