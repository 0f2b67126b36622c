/*
 * Downloads one image on a background thread and, back on the UI thread, installs it as the target
 * view's background. The url goes through ApiClient.getImageUrl before the fetch. Any failure is
 * logged and yields null, which leaves the background unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

/** Loads a page's background image and sets it as the background of a view. */
public final class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final Context context;
    private final View target;
    private final String url;

    public ImageLoadTask(Context context, View target, String url) {
        this.context = context;
        this.target = target;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... unused) {
        try {
            return HttpClient.fetchBitmap(context, ApiClient.getImageUrl(context, url, 0, 0));
        } catch (Exception e) {
            ApiClient.log("ImageLoadTask", url + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            // The Resources argument gives the drawable the screen's density.
            target.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }
    }
}
