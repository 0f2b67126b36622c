package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.CListGridView;

import java.util.ArrayList;

/**
 * Adapter for the text actions strip; highlights the selected index and shows arrow icons for the
 * paging actions.
 */
public final class GridTextAdapter extends BaseAdapter
{
  private ArrayList items;
  private LayoutInflater inflater;
  final CListGridView view;

  public GridTextAdapter(CListGridView view, ArrayList ls)
  {
    this.view = view;
    this.items = ls;
    this.inflater = ((LayoutInflater)CListGridView.getActivity(view).getSystemService("layout_inflater"));
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int paramInt) {
    return this.items.get(paramInt);
  }

  public final long getItemId(int paramInt) {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    ActionItem localActionItem = (ActionItem)this.items.get(paramInt);
    // A null item returns the recycled view unchanged, or null when there is none.
    if (localActionItem != null) {
    	GridViewHolder localGridViewHolder;
      // A view without a holder tag is inflated again, so foreign recycled views are never cast.
      if ((paramView == null) || (paramView.getTag() == null)) {
        localGridViewHolder = new GridViewHolder(this);
        paramView = this.inflater.inflate(R.layout.grid_item, null);
        localGridViewHolder.text = ((TextView)paramView.findViewById(R.id.grid_item_text));
        localGridViewHolder.icon = ((ImageView)paramView.findViewById(R.id.grid_item_image));
        paramView.setTag(localGridViewHolder);
      }
      else {
        localGridViewHolder = (GridViewHolder)paramView.getTag();
      }
      // Both branches set a color, because a recycled row may still carry the highlight.
      if (CListGridView.getSelectedIndex(view) == paramInt)
        localGridViewHolder.text.setTextColor(this.view.getResources().getColor(R.color.StarColor));
      else {
        localGridViewHolder.text.setTextColor(this.view.getResources().getColor(R.color.NoStarColor));
      }

      // iconType 10 and 11 get the back and forward arrows; other types keep whatever icon the
      // recycled view had.
      if (localActionItem.iconType == 10)
        localGridViewHolder.icon.setImageResource(R.drawable.buttonmoreback);
      else if (localActionItem.iconType == 11) {
        localGridViewHolder.icon.setImageResource(R.drawable.buttonmoreforward);
      }

      localGridViewHolder.text.setText(localActionItem.title);
      // The listener sits on the text view, so taps elsewhere in the row do nothing.
      localGridViewHolder.text.setOnClickListener(new GridTextClickListener(this, localActionItem));
    }

    return paramView;
  }
}
