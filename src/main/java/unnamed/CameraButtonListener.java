/*
 * Starts the camera for the album. While fewer than 10 entries are in the view's list, it stores a
 * fixed camera path under the app's external files folder, makes sure that file exists and
 * launches the capture intent with it as output under REQUEST_CAMERA. If external storage is not
 * mounted it shows a dialog with the storage state; at the limit it plays the limit animation
 * instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopAlbumView;

import java.io.File;
import java.io.IOException;

final class CameraButtonListener implements View.OnClickListener {
  private AlbumCameraBinder owner;

  CameraButtonListener(AlbumCameraBinder owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    // Compared against the raw list size, not the adapter count, which is one less; with 10
    // entries the camera does not open.
    if (WeShopAlbumView.getPhotos(this.owner.albumView).size() < 10) {
      String state = Environment.getExternalStorageState();
      if (state.equals(Environment.MEDIA_MOUNTED)) {
        // Every capture uses the same file name, so a new photo overwrites the previous one at
        // this path.
        WeShopAlbumView
            .setCameraPath(this.owner.albumView,
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar
                    + "Android/data/" + WeShopAlbumView.getActivity(this.owner.albumView).getPackageName()
                    + "/files/camera.jpg");
        File file = new File(WeShopAlbumView.getCameraPath(this.owner.albumView));
        try {
          if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
          }
        } catch (IOException e) {
          // A creation failure is only logged; the intent is still sent with this file's URI.
          AppUtil.logError("ZhuiDebug", "Could not create file.", e);
        }
        ApiClient.log("ZhuiDebug", WeShopAlbumView.getCameraPath(this.owner.albumView));

        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        WeShopAlbumView.getActivity(this.owner.albumView)
            .startActivityForResult(intent, WeShopAlbumView.REQUEST_CAMERA);
      }  else {
        AlertDialog.Builder adb =new AlertDialog.Builder(WeShopAlbumView.getActivity(this.owner.albumView));
        adb.setMessage(WeShopAlbumView.getActivity(this.owner.albumView)
            .getString(R.string.sdcard_unavailable) +state)
            .setCancelable(true).create().show();
      }
    }
    else
    WeShopAlbumView.getLimitView(this.owner.albumView).startAnimation(
              WeShopAlbumView.getLimitAnimation(this.owner.albumView));
    }
}
