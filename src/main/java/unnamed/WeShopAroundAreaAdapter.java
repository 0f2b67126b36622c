/*
 * List adapter for the city or area picker. It shows one CityItem name per row and reuses row
 * views through the WeShopAroundAreaHolder stored in each view's tag. Positions double as item
 * ids.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopAroundView;

import java.util.ArrayList;

public final class WeShopAroundAreaAdapter extends BaseAdapter
{

    /**
     * The constructor replaces this empty list with the caller's list and keeps a reference to it
     * rather than a copy, so the caller's changes show here after notifyDataSetChanged.
     */
    private ArrayList areas = new ArrayList();
    private LayoutInflater inflater;

    private WeShopAroundView view;
    
    @Override
    public final Object getItem(int position)
    {
        return (CityItem)areas.get(position);
    }

    public WeShopAroundAreaAdapter(WeShopAroundView view, BaseActivity baseActivity, ArrayList areas)
    {
        this.view = view;  
        this.areas = areas;
        inflater = (LayoutInflater)baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount()
    {
        return areas.size();
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }       
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) 
    {
        WeShopAroundAreaHolder holder;
        // A recycled view is reused only when its tag is an area holder. Any other view is
        // discarded and a new row is inflated.
        if(convertView != null && convertView.getTag() != null && (convertView.getTag() instanceof WeShopAroundAreaHolder))
        {
            holder = (WeShopAroundAreaHolder)convertView.getTag();
        } else
        {
            // Inflated with no parent, so the row is not attached here. The list attaches the
            // returned view itself.
            convertView = inflater.inflate(R.layout.weshop_around_area_item, null);
            holder = new WeShopAroundAreaHolder(view);
            holder.nameText = (TextView)convertView.findViewById(R.id.weshop_around_area_name_text);
            convertView.setTag(holder);
    }
    // A null entry leaves the row's current text as it is.
    CityItem area = (CityItem)areas.get(position);
    if(area != null)
    	holder.nameText.setText(area.name);                  
    
    return convertView;
}
}
