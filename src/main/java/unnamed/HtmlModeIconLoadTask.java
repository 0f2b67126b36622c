/*
 * AsyncTask that loads the HTML-mode icon from a URL and shows it in an ImageView. The image is
 * cached as a PNG in app-private storage under a name built from a hash of the URL. A cached file
 * is decoded directly. Otherwise the image is downloaded, scaled to 60% of the screen width with
 * its aspect ratio kept, and written to the cache. The activity's icon latch is counted down
 * whether or not loading worked, so anything waiting on it is released even on failure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.zhui.client3335973.HtmlModeActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;

public final class HtmlModeIconLoadTask extends AsyncTask
{
    /**
     * Package-visible so HtmlModeIconClickListener can reach the activity's handler and hint view.
     */
    final HtmlModeActivity activity;
    private Context context;
    /**
     * Action items for the icon; the click listener launches only the first one.
     */
    ArrayList items;
    private ImageView imageView;

    @Override
    protected final Object doInBackground(final Object... params)
    {
        // The first parameter is taken as the icon URL.
        return loadIcon((String[]) params);
    }

    @Override
    protected final void onPostExecute(final Object result)
    {
        final Bitmap bitmap = (Bitmap) result;

        // A null bitmap means loading failed, so the view keeps its previous image and gets no
        // click listener.
        if (bitmap != null)
        {
            this.imageView.setImageBitmap(bitmap);

            // Only iconMode 0 makes the icon clickable; in any other mode it is only displayed.
            if (this.activity.settings.iconMode == 0)
            {
                this.imageView.setOnClickListener(new HtmlModeIconClickListener(this));
            }

            // The loaded flag is set only when a bitmap was actually shown.
            HtmlModeActivity.setIconLoaded(this.activity, true);
        }

        // The countdown runs on both the success and the failure path, on the UI thread after
        // loading.
        HtmlModeActivity.getIconLatch().countDown();
    }

    public HtmlModeIconLoadTask(final HtmlModeActivity htmlModeActivity,
            final Context context, final ImageView image,
                        final ArrayList items)
    {
        this.activity = htmlModeActivity;
        this.context = context;
        this.imageView = image;
        this.items = items;
    }

    private Bitmap loadIcon(final String... urls)
    {
        Bitmap bitmap = null;
        try
        {
            final String url = urls[0];
            // The file name depends only on the URL's hash, so any later load of the same URL
            // reads this file instead of the network.
            final String iconFile =
                    "ZHUI_ICONCACHE_" + AppUtil.hash(url) + ".png";
            
            if(this.activity.getFileStreamPath(iconFile).exists())
            {
                bitmap = 
                    BitmapFactory.decodeFile(
                        this.activity.getFileStreamPath(iconFile).getAbsolutePath());
            }
            else
            {
                final Bitmap icon = HttpClient.fetchBitmap(this.context, url);
                final int h = icon.getHeight();
                final int w = icon.getWidth();
                // Target width is 60% of the display width using integer division: a display 720
                // pixels wide gives 432.
                final int width = 
                        (this.activity.getWindowManager().
                        getDefaultDisplay().getWidth() * 60) / 100;
                // Height keeps the aspect ratio: a 200x100 icon on that display becomes
                // (100*432)/200 = 216, so the result is 432x216.
                final int height = (h * width) / w;
                bitmap = 
                    Bitmap.createScaledBitmap(icon, width, height, true);
                // The original is no longer needed once the scaled copy exists; when no scaling
                // was needed the copy is the original itself and is kept.
                if (bitmap != icon)
                {
                    icon.recycle();
                }
                final FileOutputStream saveFile = 
                        this.activity.openFileOutput(iconFile, 
                        Context.MODE_PRIVATE);
                // PNG is lossless, so the quality value of 90 has no effect on the saved file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, saveFile);
                saveFile.close();
            }
        }
        catch (final Exception e)
        {
            // The method returns whatever bitmap existed before the failure: null if decoding,
            // download or scaling failed, and the scaled image if only the save failed.
            e.printStackTrace();
        }
        return bitmap;
    }
}
