/*
 * Feeds the personal center list. Position 0 is a profile header built from the view's current
 * state, and positions 1 to n are the page's menu items, so the count is the menu size plus one.
 * Two view types keep ListView recycling from handing a header view to a row or the other way
 * round; that matters because each builder casts the recycled view's tag to its own holder class.
 * Views are built in code on first use and reused afterwards, and each call rebinds only texts,
 * images and click listeners.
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
import cn.zhui.client3335973.view.WeShopPersonalCenterView;

/** The personal center's list: the profile header first, then a row per menu item. */
public final class PersonalCenterAdapter extends BaseAdapter {
    /**
     * The activity supplies three things: the context for new views, the image loader, and the
     * default avatar and default image.
     */
    final BaseActivity context;
    final WeShopPersonalCenterView centerView;
    private final HomePageResult page;

    public PersonalCenterAdapter(BaseActivity activity, WeShopPersonalCenterView view, HomePageResult result) {
        this.context = activity;
        this.centerView = view;
        this.page = result;
    }

    /**
     * The extra 1 is the header, so an empty menu still yields one row.
     */
    public final int getCount() {
        return page.menu.size() + 1;
    }

    public final Object getItem(int position) {
        // Position 0 returns the PersonalInfo from the view's state rather than a menu entry, so
        // the returned type depends on position. For example, position 3 returns menu entry 2.
        return position == 0 ? WeShopPersonalCenterView.getState(centerView).info : page.menu.get(position - 1);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Must agree with getItemViewType: type 0 is the header and type 1 is every menu row.
     */
    public final int getViewTypeCount() {
        return 2;
    }

    public final int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * List position p maps to menu index p - 1.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        return position == 0 ? getProfileView(convertView) : getRowView(page.menu.get(position - 1), convertView);
    }

    private View getProfileView(View convertView) {
        PersonalCenterProfileHolder holder;
        // A header is built in code only when no recycled view is given; the holder saved in its
        // tag lets later calls skip the build.
        if (convertView == null) {
            holder = new PersonalCenterProfileHolder(centerView);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout top = new LinearLayout(context);
            // Gives a 60 dp square avatar, converted to pixels for the screen density.
            int size = AppUtil.dpToPx(context, 60.0F);
            holder.avatar = new RoundImageView(context);
            top.addView(holder.avatar, new LinearLayout.LayoutParams(size, size));
            holder.infoLayout = new LinearLayout(context);
            holder.infoLayout.setOrientation(LinearLayout.VERTICAL);
            holder.nameText = new TextView(context);
            holder.phoneText = new TextView(context);
            holder.addressText = new TextView(context);
            holder.infoLayout.addView(holder.nameText);
            holder.infoLayout.addView(holder.phoneText);
            holder.infoLayout.addView(holder.addressText);
            // Width 0 with weight 1 makes the info column take all the width left after the
            // avatar, badge and level text. The -2 height is WRAP_CONTENT.
            top.addView(holder.infoLayout, new LinearLayout.LayoutParams(0, -2, 1));
            holder.badgeImage = new ImageView(context);
            holder.badgeImage.setImageResource(R.drawable.weshop_icon_favorite);
            top.addView(holder.badgeImage);
            holder.levelText = new TextView(context);
            top.addView(holder.levelText);
            layout.addView(top);
            holder.divider = new View(context);
            holder.divider.setBackgroundColor(0xffdddddd);
            // Width -1 (MATCH_PARENT) and a 1 pixel height give a full-width hairline divider.
            layout.addView(holder.divider, new LinearLayout.LayoutParams(-1, 1));
            holder.bannerImage = new LayoutImageView(context);
            layout.addView(holder.bannerImage);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (PersonalCenterProfileHolder) convertView.getTag();
        }
        // Rebinding runs on every call, for new and recycled views alike, so the header always
        // shows the state's current info.
        PersonalInfo info = WeShopPersonalCenterView.getState(centerView).info;
        holder.nameText.setText(info.name);
        holder.phoneText.setText(info.phone);
        holder.addressText.setText(info.address);
        holder.levelText.setText(info.level);
        // The same 60 dp size as the avatar view, so the image URL is requested at the size it is
        // displayed.
        int size = AppUtil.dpToPx(context, 60.0F);
        context.imageLoader.load(context, ApiClient.getImageUrl(context, info.avatarUrl, size), holder.avatar,
                context.defaultAvatar, size, size, null, 0);
        // Visibility is set in both branches because the view may be reused, so a banner never
        // stays visible when the page has none.
        if (page.banner != null) {
            holder.bannerImage.setVisibility(View.VISIBLE);
            holder.bannerImage.setImageResource(context, page.banner.images);
            // A new listener is made on each bind and carries this adapter and the page's banner
            // item.
            holder.bannerImage.setOnClickListener(new PersonalCenterMenuAltListener(this, page.banner));
        } else {
            holder.bannerImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    private View getRowView(MenuItem2 item, View convertView) {
        PersonalCenterRowHolder holder;
        // A row is built in code only when no recycled view is given. It holds a 24 dp icon, a
        // name, a value text and a forward arrow, all in one horizontal layout.
        if (convertView == null) {
            holder = new PersonalCenterRowHolder(centerView);
            // Adds 10 dp of padding on all four sides of the row.
            int pad = AppUtil.dpToPx(context, 10.0F);
            holder.rowLayout = new LinearLayout(context);
            holder.rowLayout.setPadding(pad, pad, pad, pad);
            int size = AppUtil.dpToPx(context, 24.0F);
            holder.iconImage = new ImageView(context);
            holder.rowLayout.addView(holder.iconImage, new LinearLayout.LayoutParams(size, size));
            holder.nameText = new TextView(context);
            // Weight 1 lets the name take the spare width, which pushes the value and the arrow to
            // the right end.
            holder.rowLayout.addView(holder.nameText, new LinearLayout.LayoutParams(0, -2, 1));
            holder.valueText = new TextView(context);
            holder.rowLayout.addView(holder.valueText);
            holder.arrowImage = new ImageView(context);
            holder.arrowImage.setImageResource(R.drawable.buttonmoreforward);
            holder.rowLayout.addView(holder.arrowImage);
            holder.rowLayout.setTag(holder);
            convertView = holder.rowLayout;
        } else {
            holder = (PersonalCenterRowHolder) convertView.getTag();
        }
        holder.nameText.setText(item.title);
        // Items without a price get empty text, which also clears a value left over from a
        // recycled row.
        holder.valueText.setText(item.price == null ? "" : item.price.getText());
        int size = AppUtil.dpToPx(context, 24.0F);
        // The first picture serves as the icon. With no pictures, an empty string is passed to
        // getImageUrl instead.
        context.imageLoader.load(context, ApiClient.getImageUrl(context, item.images.size() > 0 ? item.images.get(0) : "",
                size), holder.iconImage, context.defaultImage, size, size, null, 0);
        // The listener is replaced on every bind so a recycled row opens the item it now shows,
        // not the one it showed before.
        convertView.setOnClickListener(new PersonalCenterMenuListener(this, item));
        return convertView;
    }
}
