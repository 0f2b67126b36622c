/*
 * Removes one photo from the album when its cell is tapped. For file photos it also unchecks the
 * matching gallery entry, then refreshes the count label and both adapters.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopAlbumView;

final class AlbumItemRemoveListener implements View.OnClickListener {
  private AlbumAdapter adapter;
  private int position;

  AlbumItemRemoveListener(AlbumAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    AlbumPhoto photo = WeShopAlbumView
        .getPhotos(adapter.albumView).get(this.position);
    // For a type 1 photo, every gallery item whose string form equals the photo's path is
    // unchecked, so the gallery no longer shows it as selected.
    if (photo.type == 1) {
      for (int i = 0; i < WeShopAlbumView.getGalleryData(adapter.albumView).items.size(); i++) {
        if (("" + WeShopAlbumView.getGalleryData(adapter.albumView).items.get(i))
            .equals(WeShopAlbumView
                .getPhotos(adapter.albumView).get(this.position).path)) {
          WeShopAlbumView.getGalleryData(
              adapter.albumView).checked.set(i, Boolean.valueOf(false));
        }
      }
      WeShopAlbumView.getGalleryAdapter(adapter.albumView).notifyDataSetChanged();
    }

    // Removal comes after the gallery loop, which reads the photo at this position; getCount is
    // then read from the shortened list.
    WeShopAlbumView.getPhotos(adapter.albumView).remove(this.position);

    WeShopAlbumView.setPhotoCount(adapter.albumView, adapter.getCount());

    WeShopAlbumView.getCountView(adapter.albumView).setText(adapter.getCount() + "/" + WeShopAlbumView.MAX_PHOTOS);

    WeShopAlbumView.getPhotoAdapter(adapter.albumView).notifyDataSetChanged();
  }
}
