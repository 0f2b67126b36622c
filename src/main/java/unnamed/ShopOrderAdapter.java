/*
 * Supplies the rows of an order detail list from one OrderDetailInfo, with each position mapping
 * to an entry in items. An entry with a product is drawn from shop_order_item with its image,
 * texts and up to two action buttons. An entry without one is drawn from shop_order_summary and
 * filled from the order's priceSummary and footerRow. Clicks on a product row and on its buttons
 * go to listeners bound to that row's item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopOrderDetailPage;

public final class ShopOrderAdapter extends BaseAdapter
{
	BaseActivity activity;
	private LayoutInflater inflater;
	/**
	 * Shared by every row: items drives count, lookup and binding, and the summary fields are read
	 * whole for each product-less row.
	 */
	private OrderDetailInfo orderData;
	
	public ShopOrderAdapter(WeShopOrderDetailPage page, BaseActivity baseActivity, OrderDetailInfo detailInfo)
	{
	    this.activity = baseActivity;
	    this.inflater = ((LayoutInflater)baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	    this.orderData = detailInfo;
	}
	
	public final int getCount()
	{
		return this.orderData.items.size();
	}
	
	public final Object getItem(int position)
	{
		return this.orderData.items.get(position);
	}
	
	public final long getItemId(int position)
	{
		// Positions double as ids, so an id names a slot in items, not a particular item.
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		OrderItem orderItem = (OrderItem)this.orderData.items.get(position);
		// A null entry binds nothing and returns convertView exactly as received.
		if (orderItem != null)
		{
			// Rows without a product show the order's price summary
			if (orderItem.product != null)
			{
				ShopItemHolder holder;
				// A holder found in the tag is reused as is. Without one, a fresh layout is
				// inflated and each view is looked up by id once.
				if ((convertView != null) && (convertView.getTag() != null))
				{
					holder = (ShopItemHolder)convertView.getTag();
				}
				else
				{
					holder = new ShopItemHolder(this);
					convertView = inflater.inflate(R.layout.shop_order_item, null);
					holder.image = ((ImageView)convertView.findViewById(R.id.shop_order_list_image));
					holder.styleText = ((TextView)convertView.findViewById(R.id.shop_order_list_style));
					holder.firstLineText = ((TextView)convertView.findViewById(R.id.shop_order_list_firstLine));
					holder.secondLineText = ((TextView)convertView.findViewById(R.id.shop_order_list_secondLine));
					holder.priceText = ((TextView)convertView.findViewById(R.id.shop_order_list_price));
					holder.countText = ((TextView)convertView.findViewById(R.id.shop_order_list_count));
					holder.firstActionText = ((TextView)convertView.findViewById(R.id.shop_order_list_opt1));
					holder.secondActionText = ((TextView)convertView.findViewById(R.id.shop_order_list_opt2));
				}
				activity.imageLoader.load(activity, ApiClient.getImageUrl(activity, orderItem.imageUrl, 0), holder.image, 0, 0, null, 0);
				// A null or empty style hides the style line with GONE, so it takes no space
				// instead of leaving a blank line.
				if ((orderItem.style != null) && (!orderItem.style.equals("")))
				{
					holder.styleText.setVisibility(View.VISIBLE);
					holder.styleText.setText(orderItem.style);
				}
				else
				{
					holder.styleText.setVisibility(View.GONE);
				}
				holder.firstLineText.setText(orderItem.title);
				holder.secondLineText.setText(orderItem.subtitle);
				holder.priceText.setText(orderItem.price.getText());
				// The quantity is appended directly after the num string: quantity 3 puts 3 right
				// after that text.
				holder.countText.setText(activity.getString(R.string.num) + orderItem.quantity);
				// Null actions hide both buttons. Otherwise each button shows only when its index
				// exists and holds a non-null action, so a one-action list shows the first button
				// and hides the second.
				if (orderItem.actions != null)
				{
					if ((orderItem.actions.size() > 0) && (orderItem.actions.get(0) != null))
					{
						holder.firstActionText.setVisibility(View.VISIBLE);
						holder.firstActionText.setText(orderItem.actions.get(0).title);
						// Logistics and dispute actions get the neutral button with black text; every
						// other type gets the warm button with white text.
						if ((orderItem.actions.get(0).type == ActionLauncher.TYPE_LOGISTICS) || (orderItem.actions.get(0).type == ActionLauncher.TYPE_ORDER_DISPUTE))
						{
							holder.firstActionText.setBackgroundResource(R.drawable.actions_btn);
							holder.firstActionText.setTextColor(activity.getResources().getColor(R.color.black));
						}
						else
						{
							holder.firstActionText.setBackgroundResource(R.drawable.warm_btn);
							holder.firstActionText.setTextColor(Color.WHITE);
						}
						// A new listener is set on each bind because it captures this row's
						// orderItem, so a reused row does not keep acting on an earlier item.
						holder.firstActionText.setOnClickListener(new OrderItemFirstActionListener(this, orderItem));
					}
					else
					{
						holder.firstActionText.setVisibility(View.GONE);
					}
					if ((orderItem.actions.size() > 1) && (orderItem.actions.get(1) != null))
					{
						holder.secondActionText.setVisibility(View.VISIBLE);
						holder.secondActionText.setText(orderItem.actions.get(1).title);
						if ((orderItem.actions.get(1).type == ActionLauncher.TYPE_LOGISTICS) || (orderItem.actions.get(1).type == ActionLauncher.TYPE_ORDER_DISPUTE))
						{
							holder.secondActionText.setBackgroundResource(R.drawable.actions_btn);
							holder.secondActionText.setTextColor(activity.getResources().getColor(R.color.black));
						}
						else
						{
							holder.secondActionText.setBackgroundResource(R.drawable.warm_btn);
							holder.secondActionText.setTextColor(Color.WHITE);
						}
						holder.secondActionText.setOnClickListener(new OrderItemSecondActionListener(this, orderItem));
					}
					else
					{
						holder.secondActionText.setVisibility(View.GONE);
					}
				}
				else
				{
					holder.firstActionText.setVisibility(View.GONE);
					holder.secondActionText.setVisibility(View.GONE);
				}
				// The whole row gets a fresh listener for the same reason, so a tap on the row
				// acts on the current item.
				convertView.setOnClickListener(new OrderItemClickListener(this, orderItem));
			}
			else
			{
				OrderSummaryHolder summaryHolder;
				if ((convertView != null) && (convertView.getTag() != null))
				{
					summaryHolder = (OrderSummaryHolder)convertView.getTag();
				}
				else
				{
					summaryHolder = new OrderSummaryHolder(this);
					convertView = this.inflater.inflate(R.layout.shop_order_summary, null);
					summaryHolder.subtotalText = ((TextView)convertView.findViewById(R.id.shop_order_st_price));
					summaryHolder.totalText = ((TextView)convertView.findViewById(R.id.shop_order_t_price));
					summaryHolder.pointsText = ((TextView)convertView.findViewById(R.id.shop_order_point_combine));
					summaryHolder.rowLeftText = ((TextView)convertView.findViewById(R.id.shop_order_row_left));
					summaryHolder.rowRightText = ((TextView)convertView.findViewById(R.id.shop_order_row_right));
				}
				// Every product-less entry shows the same order-wide subtotal, total, points and
				// footer texts, since none of them comes from orderItem.
				summaryHolder.subtotalText.setText(this.orderData.priceSummary.subtotal);
				summaryHolder.totalText.setText(this.orderData.priceSummary.total);
				summaryHolder.pointsText.setText(this.orderData.priceSummary.points);
				summaryHolder.rowLeftText.setText(this.orderData.footerRow.left);
				summaryHolder.rowRightText.setText(this.orderData.footerRow.right);
			}
		}
		return convertView;
	}
}
