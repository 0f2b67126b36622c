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

/**
 * Adapter for the image-item list; shares the view's list, so appended items show once notified.
 */
public final class GridImageItemAdapter extends BaseAdapter
{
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

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    MyGridImageView localMyGridImageView = null;
    if (paramView == null) {
      // A null item with no recycled view returns null.
      if ((ImageItem)items.get(paramInt) == null) {
        return localMyGridImageView;
      }
      localMyGridImageView = new MyGridImageView(activity, true);
      localMyGridImageView.setLayoutParams(new AbsListView.LayoutParams(CListGridView.getCellSize(view), CListGridView.getCellSize(view)));
      localMyGridImageView.setAdjustViewBounds(false);
      // CENTER draws the image unscaled in the middle of the cell.
      localMyGridImageView.setScaleType(ImageView.ScaleType.CENTER);
    } else {
      localMyGridImageView = (MyGridImageView)paramView;
    }

    // Re-read here because the null check above ran only for new cells.
    ImageItem localImageItem = (ImageItem)items.get(paramInt);
	    
    // Requests a square image of the cell size; 0 is passed as the height argument here, unlike
    // the grid-item adapter.
    activity.imageLoader.load(this.activity, ApiClient.getImageUrl(activity, localImageItem.image, CListGridView.getCellSize(view)), localMyGridImageView, this.activity.defaultImage, CListGridView.getCellSize(view), 0, null, 0);

    localMyGridImageView.setClickable(true);
    // Rebound on every call so recycled cells click through to their current item.
    localMyGridImageView.setOnClickListener(new GridImageItemClickListener(this, localImageItem));

    return localMyGridImageView;
  }
}
