/*
 * List adapter for logistic tracking rows built from LogisticItem entries. getView inflates the
 * logistic_item layout only when no tagged view can be reused, and caches the child views in a
 * LogisticViewHolder tag. It styles row 0 apart from the rest, then fills in the date label, time
 * and content. setItems only swaps the backing list, so the caller must call notifyDataSetChanged
 * afterwards, as LogisticRefreshTask does.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopLogisticView;

import java.util.List;

public final class LogisticAdapter extends BaseAdapter
{
  public LogisticAdapter(WeShopLogisticView view, BaseActivity activity, List items)
  {
    this.view = view;
    this.activity = activity;
    inflater = LayoutInflater.from(this.activity);
    this.items = items;
  }

  /**
   * Replaces the list reference without refreshing; notifyDataSetChanged must follow.
   */
  public final void setItems(List items)
  {
    this.items = items;
  }

  @Override
  public final int getCount()
  {
    return items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // The position doubles as the id, so ids shift whenever the list changes.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    LogisticViewHolder holder = null;
    // A recycled view without a holder tag is treated as new and inflated again.
    if ((convertView == null) || (convertView.getTag() == null))
    {
      holder = new LogisticViewHolder(view);
      convertView = inflater.inflate(R.layout.logistic_item, null);
      holder.dateView = ((TextView)convertView.findViewById(R.id.logistic_date_text));
      holder.timeView = ((TextView)convertView.findViewById(R.id.logistic_time_text));
      holder.contentView = ((TextView)convertView.findViewById(R.id.content_text));
      holder.bgLayout = ((RelativeLayout)convertView.findViewById(R.id.logistic_bg_layout));
      convertView.setTag(holder);
    }
    else
    {
      holder = (LogisticViewHolder)convertView.getTag();
    }

    // Both branches set the background and both text colours, because a recycled row may still
    // carry the other style.
    if (position == 0)
    {
      holder.bgLayout.setBackgroundResource(R.drawable.logistic_item_first_bg);
      holder.timeView.setTextColor(view.getResources().getColor(android.R.color.white));
      holder.contentView.setTextColor(view.getResources().getColor(android.R.color.white));
    }
    else
    {
      holder.bgLayout.setBackgroundResource(R.drawable.logistic_item_bg);
      holder.timeView.setTextColor(Color.parseColor("#444649"));
      holder.contentView.setTextColor(Color.parseColor("#444649"));
    }

    LogisticItem item = (LogisticItem)items.get(position);

    // An empty date label hides the date view; a non-empty one sets it visible again, which is
    // needed because views are recycled.
    if (item.dateLabel.equals(""))
    {
      holder.dateView.setVisibility(View.GONE);
    }
    else
    {
      holder.dateView.setVisibility(View.VISIBLE);
      holder.dateView.setText(item.dateLabel);
    }

    // Keeps the text between the first space and the last colon, so a time part of 14:25:30 after
    // the space shows as 14:25.
    holder.timeView.setText(item.time.substring(item.time.indexOf(" ") + 1, item.time.lastIndexOf(":")));
    holder.contentView.setText(item.content);

    return convertView;
  }

  /**
   * Used to construct holders and to look up colour resources.
   */
  private WeShopLogisticView view;
  private BaseActivity activity;
  private LayoutInflater inflater;
  private List items;
}
