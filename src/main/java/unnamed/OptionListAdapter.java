/*
 * Backs the option list of OptionListActivity by turning each OptionItem into an option_row view.
 * Each row gets its title, an icon looked up by a name built from its position, a click listener
 * chosen by actionType, and a touch listener that knows its position. Every bind also sets the
 * list's background.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.OptionListActivity;
import cn.zhui.client3335973.R;

import java.util.ArrayList;

public final class OptionListAdapter
  extends BaseAdapter
{
  final OptionListActivity activity;
  private LayoutInflater inflater;
  /**
   * Replaced by the list passed to the constructor; it must hold only OptionItem objects, since
   * getView and getItemId cast each entry.
   */
  ArrayList options = new ArrayList();
  
  public OptionListAdapter(OptionListActivity activity, Context context, ArrayList options)
  {
    this.activity = activity;
    this.options = options;
    inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }
  
  @Override
  public final int getCount()
  {
    return options.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return options.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    // The item id is the actionType, so two items of the same type share an id.
    return ((OptionItem)options.get(position)).actionType;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    OptionItem item = (OptionItem)options.get(position);
    // A null entry skips binding, and the passed-in convertView is returned as is, possibly null.
    if (item != null)
    {
      OptionViewHolder holder;
      // Only one holder type exists here, so any tagged view is taken as an OptionViewHolder.
      if ((convertView != null) && (convertView.getTag() != null))
      {
        holder = (OptionViewHolder)convertView.getTag();
      }
      else
      {
        holder = new OptionViewHolder(this);
        convertView = inflater.inflate(R.layout.option_row, null);
        holder.title = ((TextView)convertView.findViewById(R.id.option_row_title));
        holder.icon = ((ImageView)convertView.findViewById(R.id.option_row_icon));
        convertView.setTag(holder);
      }
      holder.title.setText(item.title);
      // With shiftIcons, position 0 uses icon_menu0 and positions 1 to 5 use icon_menu2 to
      // icon_menu6. Positions 6 and up set no icon and keep whatever the recycled row showed.
      if (activity.shiftIcons)
      {
        // Positions after the first skip one icon index
        switch (position)
        {
        case 0: 
          holder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + position));
          break;
        case 1: 
          holder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + (position + 1)));
          break;
        case 2: 
          holder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + (position + 1)));
          break;
        case 3: 
          holder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + (position + 1)));
          break;
        case 4: 
          holder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + (position + 1)));
          break;
        case 5: 
          holder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + (position + 1)));
          break;
        default: 
          break;
        }
      }
      else
      {
        // Without shiftIcons the name is icon_menu plus the position, so position 3 uses
        // icon_menu3.
        holder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + position));
      }
      // Types without a click target set no listener, so a recycled row keeps the earlier row's
      // click handler.
      switch (item.actionType)
      {
      case 1: 
        convertView.setOnClickListener(new OpenSettingsClickListener(this));
        break;
      case 2: 
        convertView.setOnClickListener(new AccountHost(this));
        break;
      case 3: 
        convertView.setOnClickListener(new UpdateHost(this));
        break;
      case 4: 
        convertView.setOnClickListener(new LogoutHost(this));
        break;
      case 5: 
      case 6: 
      case 7: 
        // No row has these types.
        break;
      default: 
        break;
      }
      // A new touch listener with the current position replaces the recycled row's listener on
      // every bind.
      convertView.setOnTouchListener(new OptionTouchListener(this, position));
      // Runs on each bind, so the list background is set again to the same resource for every row
      // drawn.
      activity.listView.setBackgroundResource(R.drawable.option_list_bg);
    }
    return convertView;
  }
}
