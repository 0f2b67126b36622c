/*
 * Backs an image grid of album photos with WeShopAlbumView's photo list, inflating one image cell
 * per entry and loading file-backed photos into it. Each cell gets an AlbumItemRemoveListener for
 * its position, so tapping a photo removes it. The adapter keeps no list of its own and reads the
 * view's list on every call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopAlbumView;

public final class AlbumAdapter extends BaseAdapter {
  final WeShopAlbumView albumView;
  
  public AlbumAdapter(WeShopAlbumView albumView) {
    this.albumView = albumView;
  }
  
  @Override
  public final Object getItem(int position) {
    return WeShopAlbumView.getPhotos(this.albumView).get(position);
  }
  
  @Override
  public final int getCount() {
    // Reports one fewer than the list size, so the last list entry is never shown; with 4 entries
    // in the list, 3 cells appear.
    return WeShopAlbumView.getPhotos(this.albumView).size() - 1;
  }
  
  @Override
  public final long getItemId(int position) {
    return position;
  }
  
  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    AlbumPhoto album = WeShopAlbumView.getPhotos(this.albumView).get(position);
    if (album != null) {
      ImageView iv;
      // A recycled view is reused only if it carries the ImageView tag set just below; otherwise a
      // fresh cell is inflated and tagged.
      if ((view == null) || (view.getTag() == null)) {
        view = LayoutInflater.from(WeShopAlbumView.getActivity(this.albumView)).inflate(R.layout.shop_album_photo, null);
        iv = (ImageView)view.findViewById(R.id.albumphoto);
        view.setTag(iv);
      } else {
        iv = (ImageView)view.getTag();
      }
      // Only type 1 photos are loaded, from local files; for other types a recycled cell keeps
      // whatever image it already showed.
      if (album.type == 1) {
        WeShopAlbumView.getActivity(this.albumView).imageLoader.load(WeShopAlbumView.getActivity(this.albumView), "" + album.path,
            iv, null, 0, 0, null, ImageLoader.SOURCE_FILE);
      }
      // The listener captures the position at bind time, so the cell must be rebound after the
      // list changes for taps to hit the right entry.
      view.setOnClickListener(new AlbumItemRemoveListener(this, position));
      
    }
    return view;
  }
}
