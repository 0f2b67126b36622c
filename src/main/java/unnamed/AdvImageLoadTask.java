/*
 * Loads the ad image in the background and shows it on the UI thread. The image comes from a
 * per-URL PNG cache in app-private storage, or is downloaded, scaled and cached. onPostExecute
 * always counts down the ready latch that AdvPopupTask waits on. A null bitmap hides the overlay
 * instead of marking the icon as loaded. A click listener is attached only for ad type 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import cn.zhui.client3335973.PhoneGap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class AdvImageLoadTask extends AsyncTask {
	final PhoneGap phoneGap;

	private Context context;
	private ImageView imageView;
	ArrayList items;

	protected final Object doInBackground(Object[] args) {
		return this.loadIconBitmap((String[]) args);
	}

	protected final void onPostExecute(Object obj) {
		Bitmap bitmap = (Bitmap) obj;
		if (bitmap != null) {
			this.imageView.setImageBitmap(bitmap);
			if (this.phoneGap.advConfig.type == 0) {
				this.imageView.setOnClickListener(new AdvImageClickListener(this));
			}

			PhoneGap.setIconLoaded(this.phoneGap, true);
		} else {
			this.phoneGap.overlayLayout.setVisibility(View.GONE);
		}

		PhoneGap.readyLatch().countDown();
	}

	public AdvImageLoadTask(PhoneGap phoneGap, Context _context, ImageView _imageView, ArrayList _items) {
		this.phoneGap = phoneGap;
		this.context = _context;
		this.imageView = _imageView;
		this.items = _items;
	}

	private Bitmap loadIconBitmap(String... args) {
		try {
			String url = args[0];
			// The cache name comes from AppUtil.hash of the URL, so the same URL reuses the stored
			// file on later runs.
			String cacheName = "ZHUI_ICONCACHE_" + AppUtil.hash(url) + ".png";
			File f = this.phoneGap.getFileStreamPath(cacheName);
			if (f.exists()) {
				return BitmapFactory.decodeFile(f.getAbsolutePath());
			} else {
				Bitmap bitmap = HttpClient.fetchBitmap(this.context, url);
				int h = bitmap.getHeight();
				int w = bitmap.getWidth();
				int display_width = this.phoneGap.getWindowManager()
						.getDefaultDisplay().getWidth();
				// The width is 60% of the display width, and the height keeps the aspect ratio.
				// For a 1000×500 image on a 720-pixel display, new_width = 432 and new_height =
				// 500*432/1000 = 216.
				int new_width = display_width * 60 / 100;
				int new_height = h * new_width / w;
				Bitmap resized_bitmap = Bitmap.createScaledBitmap(bitmap, new_width,
						new_height, true);
				// createScaledBitmap may return the source itself, so the original is recycled
				// only when a separate copy was made.
				if (resized_bitmap != bitmap) {
					bitmap.recycle();
				}
				FileOutputStream fos = this.phoneGap.openFileOutput(cacheName, Context.MODE_PRIVATE);
				resized_bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.close();
				return resized_bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
