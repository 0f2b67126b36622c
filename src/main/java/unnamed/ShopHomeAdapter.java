/*
 * Lays out shop items two per row in a ListView, where each list entry is a ShopHomePair. Rows
 * reuse a ShopHomeViewHolder through the view tag. Image heights come from the screen width
 * reported by WeShopShopHomeView, and each half gets a click listener for its own item. setItems
 * only swaps the list, so the list view must be notified afterwards.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopShopHomeView;

import java.util.ArrayList;

public final class ShopHomeAdapter extends BaseAdapter
{
  private WeShopShopHomeView shopView;
  private LayoutInflater inflater;
  /**
   * The constructor replaces this list, and getCount calls size on whatever was passed, so callers
   * must pass a non-null list.
   */
  private ArrayList items = new ArrayList();
  BaseActivity activity;
  
  public ShopHomeAdapter(WeShopShopHomeView shopView, BaseActivity activity, ArrayList items)
  {
    this.shopView = shopView;
    this.activity = activity;
    this.items = items;
    this.inflater = LayoutInflater.from(this.activity);
  }

  public final void setItems(ArrayList items)
  {
    this.items = items;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  // Each row shows two items side by side; the second half is hidden when the row has only one item.
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Both items are read before any view work; the second may be null when the last row holds a
    // single item.
    MenuItem2 firstItem = ((ShopHomePair)this.items.get(position)).first;
    MenuItem2 secondItem = ((ShopHomePair)this.items.get(position)).second;
    ShopHomeViewHolder holder;
    if (convertView == null)
    {
      holder = new ShopHomeViewHolder(shopView);
      convertView = this.inflater.inflate(R.layout.shop_home_item, null);
      holder.firstLayout = ((LinearLayout)convertView.findViewById(R.id.first_layout));
      holder.firstImage = ((ImageView)convertView.findViewById(R.id.first_image));
      holder.firstTitle = ((TextView)convertView.findViewById(R.id.first_title));
      holder.firstPrice = ((TextView)convertView.findViewById(R.id.first_price));
      holder.firstImageLayout = ((RelativeLayout)convertView.findViewById(R.id.first_image_layout));
      holder.secondImageLayout = ((RelativeLayout)convertView.findViewById(R.id.second_image_layout));
      holder.secondLayout = ((LinearLayout)convertView.findViewById(R.id.second_layout));
      holder.secondImage = ((ImageView)convertView.findViewById(R.id.second_image));
      holder.secondTitle = ((TextView)convertView.findViewById(R.id.second_title));
      holder.secondPrice = ((TextView)convertView.findViewById(R.id.second_price));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ShopHomeViewHolder)convertView.getTag();
    }
    if (firstItem == null)
    {
      return null;
    }
    RelativeLayout.LayoutParams firstImageParams = (RelativeLayout.LayoutParams)holder.firstImage.getLayoutParams();
    LinearLayout.LayoutParams firstImageLayoutParams = (LinearLayout.LayoutParams)holder.firstImageLayout.getLayoutParams();
    // The height is half of the screen width less 30 dp, e.g. on a 1080 px screen where dpToPx
    // gives 90, (1080 - 90) / 2 = 495 px; integer division drops an odd pixel.
    firstImageParams.height = ((WeShopShopHomeView.getScreenWidth(shopView) - AppUtil.dpToPx(this.activity, 30.0F)) / 2);
    firstImageLayoutParams.height = ((WeShopShopHomeView.getScreenWidth(shopView) - AppUtil.dpToPx(this.activity, 30.0F)) / 2);
    holder.firstImageLayout.setLayoutParams(firstImageLayoutParams);
    holder.firstImage.setLayoutParams(firstImageParams);
    // The image is requested and sized at half of the width less 15 dp, e.g. (1080 - 45) / 2 = 517
    // px. Only the first image is used, so each item needs at least one.
    this.activity.imageLoader.load(this.activity, ApiClient.getImageUrl(this.activity, firstItem.images.get(0), (WeShopShopHomeView.getScreenWidth(shopView) - AppUtil.dpToPx(this.activity, 15.0F)) / 2), holder.firstImage, (WeShopShopHomeView.getScreenWidth(shopView) - AppUtil.dpToPx(this.activity, 15.0F)) / 2, (WeShopShopHomeView.getScreenWidth(shopView) - AppUtil.dpToPx(this.activity, 15.0F)) / 2, null, 0);
    holder.firstTitle.setText(firstItem.title);
    holder.firstPrice.setText(firstItem.price.getText());
    holder.firstLayout.setOnClickListener(new ShopHomeItemClickListener(this, firstItem));
    if (secondItem == null)
    {
      // INVISIBLE, unlike GONE, keeps the second half in the layout, so the row's layout stays the
      // same as for a full pair.
      holder.secondLayout.setVisibility(View.INVISIBLE);
    }
    else
    {
      // Visibility is reset because a recycled row may have hidden this half for a single-item
      // row.
      holder.secondLayout.setVisibility(View.VISIBLE);
      RelativeLayout.LayoutParams secondImageParams = (RelativeLayout.LayoutParams)holder.secondImage.getLayoutParams();
      LinearLayout.LayoutParams secondImageLayoutParams = (LinearLayout.LayoutParams)holder.secondImageLayout.getLayoutParams();
      secondImageParams.height = ((WeShopShopHomeView.getScreenWidth(shopView) - AppUtil.dpToPx(this.activity, 30.0F)) / 2);
      secondImageLayoutParams.height = ((WeShopShopHomeView.getScreenWidth(shopView) - AppUtil.dpToPx(this.activity, 30.0F)) / 2);
      holder.secondImageLayout.setLayoutParams(secondImageLayoutParams);
      holder.secondImage.setLayoutParams(secondImageParams);
      this.activity.imageLoader.load(this.activity, ApiClient.getImageUrl(this.activity, secondItem.images.get(0), (WeShopShopHomeView.getScreenWidth(shopView) - AppUtil.dpToPx(this.activity, 15.0F)) / 2), holder.secondImage, (WeShopShopHomeView.getScreenWidth(shopView) - AppUtil.dpToPx(this.activity, 15.0F)) / 2, (WeShopShopHomeView.getScreenWidth(shopView) - AppUtil.dpToPx(this.activity, 15.0F)) / 2, null, 0);
      holder.secondTitle.setText(secondItem.title);
      holder.secondPrice.setText(secondItem.price.getText());
      // A listener is recreated on each bind so a recycled row opens the item it now shows.
      holder.secondLayout.setOnClickListener(new ShopHomeItemClickListener(this, secondItem));
    }
    return convertView;
  }
}
