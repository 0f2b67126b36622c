package unnamed;

import android.os.AsyncTask;

import cn.zhui.client3335973.view.WeShopDetailPageView;

/** Scrolls the product page down by a distance (first argument) in steps of the second, to show the options. */
public final class DetailScrollTask extends AsyncTask<Integer, Integer, Void> {
    private final WeShopDetailPageView view;

    public DetailScrollTask(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    protected final Void doInBackground(Integer... params) {
        // For example, distance 25 with step 10 publishes 10, 10 and 5. The step must be positive
        // or the loop never ends.
        for (int done = 0; done < params[0]; done += params[1]) {
            publishProgress(Math.min(params[1], params[0] - done));
            try {
                // The 10 ms pause between steps lets each scroll show.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt stops the scroll partway.
                return null;
            }
        }
        return null;
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        // Runs on the UI thread, where scrollBy must be called.
        view.scrollBy(0, values[0]);
    }
}
