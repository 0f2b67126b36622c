/*
 * Fills ImageViews with bitmaps read from a file or downloaded through HttpClient.fetchBitmap,
 * decoding on a two-thread pool and posting the result to the main looper. A shared LruCache
 * answers repeat urls at once. Each view is tagged with its url, so a late result only lands if
 * the view still wants that image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images into ImageViews off the UI thread, with a memory cache. */
public final class ImageLoader {
    /** The last argument of load: the url is a local file path. */
    public static final int SOURCE_FILE = 5;
    /**
     * No sizeOf is overridden, so the limit counts entries: at most 64 bitmaps, with the least
     * recently used evicted first.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final void load(Context context, String url, ImageView view, int width, int height, String tag, int source) {
        load(context, url, view, null, width, height, tag, source);
    }

    /** Shows the placeholder drawable (if any), then the image of url once it has arrived. */
    public final void load(final Context context, final String url, final ImageView view, Integer placeholder,
            int width, int height, String tag, final int source) {
        if (view == null || url == null || url.equals("")) {
            return;
        }
        // The tag is set before any return, so a recycled view that asks for a new url rejects an
        // older pending result.
        view.setTag(url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (placeholder != null && placeholder != 0) {
            view.setImageResource(placeholder);
        }
        pool.execute(new Runnable() {
            public void run() {
                try {
                    final Bitmap bitmap = source == SOURCE_FILE ? BitmapFactory.decodeFile(url)
                            : HttpClient.fetchBitmap(context, url);
                    // A null decode, from a missing file or unreadable data, leaves the
                    // placeholder showing and caches nothing.
                    if (bitmap == null) {
                        return;
                    }
                    cache.put(url, bitmap);
                    handler.post(new Runnable() {
                        public void run() {
                            // Example: a row asks for A and is reused for B before A arrives; its
                            // tag is then B, so A is dropped.
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    ApiClient.log("ImageLoader", url + ": " + e);
                }
            }
        });
    }
}
