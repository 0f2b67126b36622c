/*
 * Binds the grid view's grid items to square image cells for a GridView; each cell loads the
 * item's picture at cell width and height and, on click, hands the item to a
 * GridItemCellClickListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.component.MyGridImageView;
import cn.zhui.client3335973.view.CListGridView;

import java.util.ArrayList;

public final class GridItemCellAdapter extends BaseAdapter
{
  /**
   * Starts as the view's grid item list; GridRefreshTask swaps in the updated list on pages after
   * the first.
   */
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

  public final Object getItem(int position) {
    return this.items.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    MyGridImageView imageView = null;
    GridItem item = (GridItem)this.items.get(position);
    if (convertView == null) {
      // A null item with no recycled view yields null instead of a cell.
      if (item == null) {
        return imageView;
      }
      imageView = new MyGridImageView(this.activity, true);
      imageView.setLayoutParams(new AbsListView.LayoutParams(CListGridView.getCellSize(view), CListGridView.getCellSize(view)));
      imageView.setAdjustViewBounds(false);
    }
    else {
      imageView = (MyGridImageView)convertView;
    }

    // Unlike the image adapter, this one passes both the cell width and the cell height to the URL
    // builder and to the loader.
    this.activity.imageLoader.load(this.activity, ApiClient.getImageUrl(this.activity, item.image, CListGridView.getCellSize(this.view), CListGridView.getCellSize(this.view)), imageView, this.activity.defaultImage, CListGridView.getCellSize(this.view), CListGridView.getCellSize(this.view), null, 0);

    imageView.setClickable(true);
    imageView.setOnClickListener(new GridItemCellClickListener(this, item));

    return imageView;
  }
}
