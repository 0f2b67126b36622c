/*
 * Row adapter for the nearby-shops list, built on BaseOrderAdapter. getItemView fills a recycled
 * or newly inflated row from the ShopDetail at its position: a 70 by 70 photo, the name, business
 * hours, distance and a promotion badge. It reads the same list object that the view holds, so
 * clearing or appending there shows after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.RoundImageView;
import cn.zhui.client3335973.view.WeShopAroundView;

import java.util.ArrayList;

public final class WeShopAroundShopAdapter extends BaseOrderAdapter
{   
	/**
	 * Replaced in the constructor by the caller's list, without copying.
	 */
	private ArrayList shops = new ArrayList();
    private LayoutInflater inflater;
    private BaseActivity activity;
    
    private WeShopAroundView view;

        @Override
        public final Object getItem(int position)
        {
            return (ShopDetail)shops.get(position);
        }

    WeShopAroundShopAdapter(WeShopAroundView view, BaseActivity baseActivity, AdapterCallback callback, ArrayList shops, ListView shopListView)
    {
    	super(baseActivity, callback, shops);
         this.view = view;
        activity = baseActivity;
        this.shops = shops;
        inflater = (LayoutInflater)baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount()
    {
        return shops.size();
    }

        @Override
        public final long getItemId(int position)
        {
            return position;
        }      
    
        @Override
	    protected final View getItemView(int position, View convertView, ViewGroup parent) 
	    {
	        WeShopAroundItemHolder holder;
	        // Rows are reused only when the tag is a shop holder. Any other view is inflated anew.
	        if(convertView != null && convertView.getTag() != null && (convertView.getTag() instanceof WeShopAroundItemHolder))
	        {
	            holder = (WeShopAroundItemHolder)convertView.getTag();
	        } else
	        {
	            convertView = inflater.inflate(R.layout.weshop_around_shop_item, null);
	            holder = new WeShopAroundItemHolder(view);
	            holder.photo = (RoundImageView)convertView.findViewById(R.id.weshop_around_shop_photo);
	            holder.nameText = (TextView)convertView.findViewById(R.id.weshop_around_shop_name_text);
	            holder.discountText = (TextView)convertView.findViewById(R.id.weshop_around_shop_discount_text);
	            holder.hoursText = (TextView)convertView.findViewById(R.id.weshop_around_shop_hours_text);
	            holder.distanceText = (TextView)convertView.findViewById(R.id.weshop_around_shop_distance_text);
	            convertView.setTag(holder);
	    }
	    ShopDetail shopDetail = (ShopDetail)shops.get(position);
	    if(shopDetail != null)
	    {
		    // Empty fields are skipped. Each field must be non-null, because equals is called on
		    // it.
		    if(!shopDetail.imageUrl.equals(""))
		    	activity.imageLoader.load(activity, shopDetail.imageUrl, holder.photo, 70, 70, "", 0);	       
		   
		    if(!shopDetail.name.equals(""))
		    	holder.nameText.setText(shopDetail.name);
		    
		    // The hours line always starts with the same fixed label, and a fixed placeholder
		    // follows it when the hours are empty.
		    if(!shopDetail.businessHours.equals(""))
		    	holder.hoursText.setText((new StringBuilder("营业时间: ")).append(shopDetail.businessHours).toString());
		    else
		    	holder.hoursText.setText((new StringBuilder("营业时间: ")).append("暂无").toString());
		    
		    if(!shopDetail.distance.equals(""))
		    	holder.distanceText.setText(shopDetail.distance);		    
		    
		    // Promotion badge
		    switch(shopDetail.promotionType)
		    {
		      case 1: 
		    	holder.discountText.setVisibility(View.VISIBLE);
		    	holder.discountText.setText("折");
		    	// promotionType 1 is the only type that shows the badge, with fixed text and a
		    	// background color from resources.
		    	holder.discountText.setBackgroundColor(view.getResources().getColor(R.color.around_promotion_bg));
		    	break;
		      default:
		         // INVISIBLE hides the badge but keeps its space, so the row layout does not
		         // shift.
		         holder.discountText.setVisibility(View.INVISIBLE);
		         break;
		    }
	    }	        
	    return convertView;
    }
}
