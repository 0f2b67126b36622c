/*
 * Loads the splash image in the background from the url given as the first execute argument. It
 * uses a cached PNG in app-private storage if one exists; otherwise it downloads the image, scales
 * it and caches it. Back on the UI thread it shows the bitmap, makes it clickable when the splash
 * link type is 0 and marks the icon loaded. It counts down the main latch even when no bitmap came
 * back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.zhui.client3335973.main;

import java.io.FileOutputStream;
import java.util.ArrayList;

public final class MainSplashLoadTask extends AsyncTask {
    ArrayList items;
    private ImageView imageView;
    private Context context;
    final main activity;
    
        public MainSplashLoadTask(main activity, Context context, ImageView imageView, ArrayList items) {
            this.activity=activity;
            this.context = context;
            this.imageView = imageView;
            this.items = items;
        }
      protected final Object doInBackground(Object[] params) {
          return loadBitmap((String[]) params);
      }
      
      protected final void onPostExecute(Object result) {
          Bitmap bitmap = (Bitmap) result;
          if (bitmap != null) {
              this.imageView.setImageBitmap(bitmap);
              if(main.getConfig(activity).splash.linkType==0){
                     // The touch listener is cleared so clicks can fire, since a touch listener
                     // that returns true, as HideOnTouchListener does, consumes touches before
                     // click handling.
                     this.imageView.setOnTouchListener(null);
                     this.imageView.setOnClickListener(new MainSplashClickListener(this));
              }
              main.setIconLoaded(activity, true);
          }
          main.getLatch().countDown();
      }
      
        private Bitmap loadBitmap(String... params) {
          Bitmap bitmap = null;
          try {
            String url = params[0];
            // The file name comes from a hash of the url, so the same url finds the same cache
            // file on later runs.
            String fileName = "ZHUI_ICONCACHE_" + AppUtil.hash(url) + ".png";
            if (activity.getFileStreamPath(fileName).exists()) {
                bitmap = BitmapFactory.decodeFile(activity.getFileStreamPath(fileName)
                     .getAbsolutePath());
            } else {
                  bitmap = HttpClient.fetchBitmap(this.context, url);
                  int height=bitmap.getHeight();
                  int width=bitmap.getWidth();
                  // 缩放到屏幕宽度的60%，保持宽高比
                  int newWidth=activity.getWindowManager().getDefaultDisplay().getWidth()*60/100;
                  Bitmap scaled=Bitmap.createScaledBitmap(bitmap,newWidth, height*newWidth/width, true);
                  // The original is recycled after scaling, unless scaling returned it unchanged;
                  // only the scaled copy is kept and cached.
                  if (scaled != bitmap) {
                      bitmap.recycle();
                  }
                  bitmap=scaled;
                  FileOutputStream fos = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
                  bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                  fos.close();
             }
            } catch (Exception e) {
                  // A failure while fetching leaves bitmap null, so onPostExecute shows nothing. A
                  // failure while writing the cache still returns the scaled bitmap.
                  e.printStackTrace();
            }
            return bitmap;
        }
}
