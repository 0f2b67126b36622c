/*
 * Renders a list of actions as text tabs for the grid view, reusing inflated grid_item rows
 * through a view holder. The tab at the view's selected index gets the star colour and the rest
 * the plain one, and tapping a tab's text selects and loads that action.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.CListGridView;

import java.util.ArrayList;

public final class GridTextAdapter extends BaseAdapter
{
  private ArrayList items;
  private LayoutInflater inflater;
  final CListGridView view;

  public GridTextAdapter(CListGridView view, ArrayList items)
  {
    this.view = view;
    this.items = items;
    this.inflater = ((LayoutInflater)CListGridView.getActivity(view).getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int position) {
    return this.items.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    ActionItem item = (ActionItem)this.items.get(position);
    // A null action returns the recycled view unchanged, which may itself be null.
    if (item != null) {
    	GridViewHolder holder;
      // A recycled view without a holder tag is treated like a missing one and inflated again.
      if ((convertView == null) || (convertView.getTag() == null)) {
        holder = new GridViewHolder(this);
        convertView = this.inflater.inflate(R.layout.grid_item, null);
        holder.text = ((TextView)convertView.findViewById(R.id.grid_item_text));
        holder.icon = ((ImageView)convertView.findViewById(R.id.grid_item_image));
        convertView.setTag(holder);
      }
      else {
        holder = (GridViewHolder)convertView.getTag();
      }
      if (CListGridView.getSelectedIndex(view) == position)
        holder.text.setTextColor(this.view.getResources().getColor(R.color.StarColor));
      else {
        holder.text.setTextColor(this.view.getResources().getColor(R.color.NoStarColor));
      }

      // Icon types 10 and 11 get the back and forward images; any other type leaves the icon as it
      // was, which on a recycled row is the previous row's image.
      if (item.iconType == 10)
        holder.icon.setImageResource(R.drawable.buttonmoreback);
      else if (item.iconType == 11) {
        holder.icon.setImageResource(R.drawable.buttonmoreforward);
      }

      holder.text.setText(item.title);
      holder.text.setOnClickListener(new GridTextClickListener(this, item));
    }

    return convertView;
  }
}
