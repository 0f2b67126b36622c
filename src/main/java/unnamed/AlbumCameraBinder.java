package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopAlbumView;

/** Wires the album's camera button to CameraButtonListener for the view it belongs to. */
public final class AlbumCameraBinder {
    final WeShopAlbumView albumView;

    /**
     * Binds at construction; setOnClickListener replaces any click listener the button had before.
     */
    public AlbumCameraBinder(WeShopAlbumView albumView, View cameraButton) {
        this.albumView = albumView;
        // The listener is handed this binder, not the view; it reaches the view through albumView.
        cameraButton.setOnClickListener(new CameraButtonListener(this));
    }
}
