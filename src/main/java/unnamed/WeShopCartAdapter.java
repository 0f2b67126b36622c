/*
 * Lists a cart as one row per item followed by one footer row. Every row is inflated from the same
 * layout, which holds an item part and a footer part; each row shows one part and hides the other.
 * Rows are reused through a holder kept in the tag, so every field is bound again on each call.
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
import cn.zhui.client3335973.view.WeShopCartView;

/** The cart's rows: one per item, then a footer with the total. */
public final class WeShopCartAdapter extends BaseAdapter {
    private final WeShopCartView view;
    private final BaseActivity activity;
    private final CartInfo cart;

    public WeShopCartAdapter(WeShopCartView view, BaseActivity activity, CartInfo cart) {
        this.view = view;
        this.activity = activity;
        this.cart = cart;
    }

    @Override
    public final int getCount() {
        // The extra row is the footer: a 3-item cart gives 4 rows, and an empty cart gives the
        // footer alone.
        return cart.items.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // Positions below the item count return that item; the footer position returns the whole
        // cart.
        return position < cart.items.size() ? cart.items.get(position) : cart;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WeShopCartViewHolder holder;
        // Views are looked up once per inflated row. A recycled row comes back with its holder in
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.weshop_cart_item, null);
            holder = new WeShopCartViewHolder(view);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.cart_item_layout);
            holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.cart_footer_layout);
            holder.icon = (ImageView) convertView.findViewById(R.id.cart_icon);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.cart_check);
            holder.titleText = (TextView) convertView.findViewById(R.id.cart_title);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.cart_subtitle);
            holder.priceText = (TextView) convertView.findViewById(R.id.cart_price);
            holder.countText = (TextView) convertView.findViewById(R.id.cart_count);
            holder.statusText = (TextView) convertView.findViewById(R.id.cart_status);
            holder.remarkText = (TextView) convertView.findViewById(R.id.cart_remark);
            holder.totalText = (TextView) convertView.findViewById(R.id.cart_total);
            convertView.setTag(holder);
        } else {
            holder = (WeShopCartViewHolder) convertView.getTag();
        }
        // The footer is the position equal to the item count, for example position 3 in a 3-item
        // cart. Both parts' visibility is set every time because a recycled row may have shown the
        // other part.
        boolean footer = position == cart.items.size();
        holder.itemLayout.setVisibility(footer ? View.GONE : View.VISIBLE);
        holder.footerLayout.setVisibility(footer ? View.VISIBLE : View.GONE);
        if (footer) {
            holder.totalText.setText(cart.total);
            // The checkout view is looked up again here rather than kept in the holder, and its
            // listener is replaced on every bind.
            convertView.findViewById(R.id.cart_checkout).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ActionLauncher.launch(activity, cart.action, null);
                }
            });
            return convertView;
        }
        CartInfo.Item item = cart.items.get(position);
        // 60 dp in pixels serves as both the requested server image size and the loader's width
        // and height.
        int size = AppUtil.dpToPx(activity, 60.0F);
        activity.imageLoader.load(activity, ApiClient.getImageUrl(activity, item.imageUrl, size, size), holder.icon,
                activity.defaultImage, size, size, null, 0);
        // INVISIBLE rather than GONE keeps the check mark's space, so checked and unchecked rows
        // line up.
        holder.checkImage.setVisibility(item.checked ? View.VISIBLE : View.INVISIBLE);
        holder.titleText.setText(item.title);
        holder.subtitleText.setText(item.subtitle);
        holder.priceText.setText(item.price);
        // A count of 2 is shown as x2.
        holder.countText.setText("x" + item.count);
        holder.statusText.setText(item.status);
        holder.remarkText.setText(item.remark);
        return convertView;
    }
}
