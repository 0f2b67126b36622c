/*
 * List adapter for the image viewer's menu: each ActionItem becomes a viewer_menu_item row with an
 * icon and a label. Type 105 is a refresh row that runs ViewerTask again, type 100 is a home row
 * that returns to the main activity, and any other type gives an empty row. Rows are recycled
 * through a ViewHolder stored as the view's tag, so view lookups happen once for each inflated
 * row. The activity and context fields are package-visible because the click listeners use them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.ImageViewerActivity;
import cn.zhui.client3335973.R;

import java.util.ArrayList;

public final class ImageListAdapter extends BaseAdapter
{
    /**
     * Used by ViewerRefreshClickListener to get the activity and its source id.
     */
    final ImageViewerActivity activity;
    /**
     * Used by MainNavigationListener to start the main activity.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Holds ActionItem elements; getView casts each one, so every element must be an ActionItem.
     */
    private ArrayList items;
    
    public ImageListAdapter(final ImageViewerActivity activity,
            final Context context, final ArrayList items)
    {
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The row id is simply the position in the list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A recycled view is reused only when its tag is a ViewHolder; a missing view or any other
        // tag leads to a fresh inflation.
        if (convertView != null &&
                convertView.getTag() != null &&
                convertView.getTag() instanceof ViewHolder)
        {
            holder = (ViewHolder)convertView.getTag();
        }
        else
        {
            holder = new ViewHolder(this);
            convertView = this.inflater.inflate(R.layout.viewer_menu_item, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.imageview);
            holder.label = (TextView)convertView.findViewById(R.id.title);
            // Storing the holder as the tag lets later binds of this row skip findViewById.
            convertView.setTag(holder);
        }
        
        final ActionItem item = (ActionItem)this.items.get(position);
        // Any other type gets no icon, label or listener, whatever the recycled row had before.
        switch (item.type)
        {
            case 105:
                holder.icon.setBackgroundDrawable(this.activity.getResources()
                        .getDrawable(
                        R.drawable.viewer_refresh_icon));
                holder.label.setText(this.activity.getResources().getString(
                        R.string.viewer_refresh));
                // A new listener is set on each bind, so a recycled row never keeps the action of
                // the item it showed before.
                convertView.setOnClickListener(new ViewerRefreshClickListener(this));
                break;
            case 100:
                holder.icon.setBackgroundDrawable(this.activity.getResources()
                        .getDrawable(
                        R.drawable.viewer_home_icon));
                holder.label.setText(this.activity.getResources().getString(
                        R.string.viewer_home));
                convertView.setOnClickListener(new MainNavigationListener(this));
                break;
            default:
                holder.icon.setBackgroundDrawable(null);
                holder.label.setText("");
                convertView.setOnClickListener(null);
                break;
        }
        
        return convertView;
    }
}
