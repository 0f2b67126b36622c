package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.OptionListActivity;

import java.util.ArrayList;

/**
 * Adapter for the option menu; row icons come from drawables named by position and clicks are
 * routed by each item's action type.
 */
public final class OptionListAdapter
  extends BaseAdapter
{
  final OptionListActivity activity;
  private LayoutInflater inflater;
  ArrayList options = new ArrayList();
  
  public OptionListAdapter(OptionListActivity paramOptionListActivity, Context paramContext, ArrayList paramArrayList)
  {
    activity = paramOptionListActivity;
    options = paramArrayList;
    inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
  }
  
  @Override
  public final int getCount()
  {
    return options.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return options.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    // The id is the action type, not the position, so two items with the same type share an id.
    return ((OptionItem)options.get(paramInt)).actionType;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    OptionItem localOptionItem = (OptionItem)options.get(paramInt);
    // A null entry returns the recycled view unchanged, which may be null.
    if (localOptionItem != null)
    {
      OptionViewHolder localOptionViewHolder;
      // Any tagged view is cast to OptionViewHolder; only one row kind is used here, so the cast
      // holds.
      if ((paramView != null) && (paramView.getTag() != null))
      {
        localOptionViewHolder = (OptionViewHolder)paramView.getTag();
      }
      else
      {
        localOptionViewHolder = new OptionViewHolder(this);
        paramView = inflater.inflate(2130903148, null);
        localOptionViewHolder.title = ((TextView)paramView.findViewById(2131361877));
        localOptionViewHolder.icon = ((ImageView)paramView.findViewById(2131361868));
        paramView.setTag(localOptionViewHolder);
      }
      localOptionViewHolder.title.setText(localOptionItem.title);
      // With shiftIcons, position 0 uses icon_menu0 and positions 1 to 5 use the next index, so
      // position 2 shows icon_menu3; positions above 5 keep whatever icon the recycled row had.
      if (activity.shiftIcons)
      {
        // Positions after the first skip one icon index
        switch (paramInt)
        {
        case 0: 
          localOptionViewHolder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + paramInt));
          break;
        case 1: 
          localOptionViewHolder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + (paramInt + 1)));
          break;
        case 2: 
          localOptionViewHolder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + (paramInt + 1)));
          break;
        case 3: 
          localOptionViewHolder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + (paramInt + 1)));
          break;
        case 4: 
          localOptionViewHolder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + (paramInt + 1)));
          break;
        case 5: 
          localOptionViewHolder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + (paramInt + 1)));
          break;
        default: 
          break;
        }
      }
      else
      {
        localOptionViewHolder.icon.setImageResource(AppUtil.getDrawableId(activity, "icon_menu" + paramInt));
      }
      // Types without a click target set no listener, so a recycled row keeps the earlier row's
      // click handler.
      switch (localOptionItem.actionType)
      {
      case 1: 
        paramView.setOnClickListener(new OpenSettingsClickListener(this));
        break;
      case 2: 
        paramView.setOnClickListener(new AccountHost(this));
        break;
      case 3: 
        paramView.setOnClickListener(new UpdateHost(this));
        break;
      case 4: 
        paramView.setOnClickListener(new LogoutHost(this));
        break;
      case 5: 
      case 6: 
      case 7: 
        // No row has these types.
        break;
      default: 
        break;
      }
      // The touch listener receives the position so it can tell which row was touched.
      paramView.setOnTouchListener(new OptionTouchListener(this, paramInt));
      activity.listView.setBackgroundResource(2130837825);
    }
    return paramView;
  }
}
