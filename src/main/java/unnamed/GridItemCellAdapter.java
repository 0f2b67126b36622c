package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.component.MyGridImageView;
import cn.zhui.client3335973.view.CListGridView;

import java.util.ArrayList;

/**
 * Adapter for the grid-item list; it shares the view's list object, so appended items show after
 * notifyDataSetChanged.
 */
public final class GridItemCellAdapter extends BaseAdapter
{
  ArrayList items;
  BaseActivity activity;
  private CListGridView view;

  GridItemCellAdapter(CListGridView view, BaseActivity a)
  {
    this.view = view;
    this.items = CListGridView.getGridItems(view);
    this.activity = a;
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int paramInt) {
    return this.items.get(paramInt);
  }

  public final long getItemId(int paramInt) {
    // Ids are positions, which stay stable because items are only appended or cleared.
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    MyGridImageView localImageView = null;
    GridItem localGridItem = (GridItem)this.items.get(paramInt);
    // Only new cells are sized; recycled cells keep their earlier square layout.
    if (paramView == null) {
      // A null item with no recycled view returns null.
      if (localGridItem == null) {
        return localImageView;
      }
      localImageView = new MyGridImageView(this.activity, true);
      localImageView.setLayoutParams(new AbsListView.LayoutParams(CListGridView.getCellSize(view), CListGridView.getCellSize(view)));
      localImageView.setAdjustViewBounds(false);
    }
    else {
      localImageView = (MyGridImageView)paramView;
    }

    // The requested image size equals the cell, e.g. a 120 px cell asks for 120x120 so the loader
    // need not rescale.
    this.activity.imageLoader.load(this.activity, ApiClient.getImageUrl(this.activity, localGridItem.image, CListGridView.getCellSize(this.view), CListGridView.getCellSize(this.view)), localImageView, this.activity.defaultImage, CListGridView.getCellSize(this.view), CListGridView.getCellSize(this.view), null, 0);

    localImageView.setClickable(true);
    // A fresh listener is set on every bind, so a recycled cell opens its current item and not the
    // old one.
    localImageView.setOnClickListener(new GridItemCellClickListener(this, localGridItem));

    return localImageView;
  }
}
