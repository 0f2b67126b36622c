package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopAlbumView;

/** The album's camera button and the view it belongs to. */
public final class AlbumHolder {
    final WeShopAlbumView albumView;

    public AlbumHolder(WeShopAlbumView albumView, View cameraButton) {
        this.albumView = albumView;
        cameraButton.setOnClickListener(new CameraButtonListener(this));
    }
}
