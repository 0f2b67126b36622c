/*
 * Binds the user's orders to rows of R.layout.order_list_item. Each row shows the order's title
 * and subtitle, its first item's image and price, its status and its item count, plus up to two
 * buttons taken from the order's first two actions. For the first page, OrderListUpdater builds a
 * new adapter. For later pages, it swaps in the grown list and calls notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopMyOrderView;

import java.util.ArrayList;

public final class MyOrderAdapter extends BaseOrderAdapter {
    /**
     * The constructor stores the caller's list itself, so orders the view adds to that list show
     * up after notifyDataSetChanged.
     */
    ArrayList items = new ArrayList();
    BaseActivity activity;
    private LayoutInflater inflater;
    final WeShopMyOrderView view;

    public MyOrderAdapter(WeShopMyOrderView view, BaseActivity activity, AdapterCallback callback, ArrayList items) {
        super(activity, callback, items);
        this.view = view;
        this.activity = activity;
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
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
        // The position doubles as the id, so ids follow list order rather than particular orders.
        return position;
    }

    @Override
    public final View getItemView(int position, View convertView, ViewGroup parent) {
        MyOrder orderItem = (MyOrder)this.items.get(position);
        // For a null order, an id of zero or less, or an order with no items, convertView is
        // returned unchanged; it may be null or a row recycled from another position.
        if (orderItem != null) if (orderItem.id > 0) {
            if ((orderItem.items == null) || (orderItem.items.size() <= 0)) {
                return convertView;
            }
            OrderViewHolder holder;
            // A recycled view without a holder tag is replaced by a newly inflated row, so the
            // holder used below always has its views set.
            if ((convertView == null) || (convertView.getTag() == null)) {
                holder = new OrderViewHolder(this.view);
                convertView = this.inflater.inflate(R.layout.order_list_item, null);
                holder.title = ((TextView)convertView.findViewById(R.id.order_title));
                holder.image = ((ImageView)convertView.findViewById(R.id.order_image));
                holder.subtitle = ((TextView)convertView.findViewById(R.id.order_subtitle));
                holder.price = ((TextView)convertView.findViewById(R.id.order_price));
                holder.status = ((TextView)convertView.findViewById(R.id.order_status));
                holder.countText = ((TextView)convertView.findViewById(R.id.order_count));
                holder.firstButton = ((TextView)convertView.findViewById(R.id.order_first_dropdown));
                holder.secondButton = ((TextView)convertView.findViewById(R.id.order_second_dropdown));
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder)convertView.getTag();
            }
            holder.title.setText(orderItem.title);
            activity.imageLoader.load(activity, ApiClient.getImageUrl(activity, orderItem.items.get(0).imageUrl, 0, 0), holder.image, 0, 0, null, 0);
            holder.subtitle.setText(orderItem.subtitle);
            holder.price.setText(orderItem.items.get(0).price.getText());
            holder.status.setText(orderItem.status.getText());
            // The # in R.string.order_list_count is replaced by the number of items, for example 3
            // for a three-item order.
            holder.countText.setText(activity.getString(R.string.order_list_count).replace("#", String.valueOf(orderItem.items.size())));
            // Listeners are created anew on every bind, so a recycled row's buttons act on the
            // order it now shows. A button without a matching action is hidden.
            if ((orderItem.actions != null) && (orderItem.actions.size() > 0)) {
                holder.firstButton.setVisibility(View.VISIBLE);
                holder.firstButton.setText(orderItem.actions.get(0).title);
                holder.firstButton.setOnClickListener(new MyOrderFirstButtonListener(this, orderItem));
            } else {
                holder.firstButton.setVisibility(View.GONE);
            }
            if ((orderItem.actions != null) && (orderItem.actions.size() >= 2)) {
                holder.secondButton.setVisibility(View.VISIBLE);
                holder.secondButton.setText(orderItem.actions.get(1).title);
                holder.secondButton.setOnClickListener(new MyOrderSecondButtonListener(this, orderItem));
            } else {
                holder.secondButton.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new OrderItemClickListener(this, orderItem));
        }
        return convertView;
    }
}
