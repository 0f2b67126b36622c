/*
 * Feeds the grid view's image items into a GridView as square image cells; each cell loads its
 * picture at the view's cell size and, when clicked, reloads the grid from page 1 filtered by that
 * item's id.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.component.MyGridImageView;
import cn.zhui.client3335973.view.CListGridView;

import java.util.ArrayList;

public final class GridImageItemAdapter extends BaseAdapter
{
  /**
   * Starts as the view's image item list; GridRefreshTask reassigns it before notifying on later
   * pages.
   */
  ArrayList items;
  private BaseActivity activity;
  final CListGridView view;

  GridImageItemAdapter(CListGridView view, BaseActivity a)
  {
    this.view = view;
    items = CListGridView.getImageItems(view);
    activity = a;
  }

  public final int getCount()
  {
    return items.size();
  }

  public final Object getItem(int paramInt)
  {
    return items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    MyGridImageView imageView = null;
    // With no recycled view and a null item, the adapter returns null rather than a cell.
    if (convertView == null) {
      if ((ImageItem)items.get(position) == null) {
        return imageView;
      }
      imageView = new MyGridImageView(activity, true);
      imageView.setLayoutParams(new AbsListView.LayoutParams(CListGridView.getCellSize(view), CListGridView.getCellSize(view)));
      imageView.setAdjustViewBounds(false);
      imageView.setScaleType(ImageView.ScaleType.CENTER);
    } else {
      imageView = (MyGridImageView)convertView;
    }

    ImageItem item = (ImageItem)items.get(position);
	    
    // The URL builder and the loader both get the cell size, matching the square layout params set
    // for new cells.
    activity.imageLoader.load(this.activity, ApiClient.getImageUrl(activity, item.image, CListGridView.getCellSize(view)), imageView, this.activity.defaultImage, CListGridView.getCellSize(view), 0, null, 0);

    imageView.setClickable(true);
    imageView.setOnClickListener(new GridImageItemClickListener(this, item));

    return imageView;
  }
}
