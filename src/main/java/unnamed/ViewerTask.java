/*
 * Fetches the viewer data for one source id off the main thread. Back on the main thread, it fills
 * the activity's menu list with the returned actions and loads the returned URL in its web view. A
 * thrown exception is passed along as the result and shown as a toast instead.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.zhui.client3335973.ImageViewerActivity;

/** Loads a source's viewer page and menu (/utility/Viewer), then shows them. */
public final class ViewerTask extends AsyncTask<Object, Object, Object> {
    private final ImageViewerActivity activity;
    private final String sourceId;

    public ViewerTask(ImageViewerActivity activity, String sourceId) {
        this.activity = activity;
        this.sourceId = sourceId;
    }

    protected final Object doInBackground(Object... params) {
        try {
            return ApiClient.fetchWeb(activity, "Viewer", "SourceID=" + sourceId);
        } catch (Exception e) {
            // Returning the exception, rather than throwing it, lets onPostExecute tell failure
            // from success by checking the type.
            return e;
        }
    }

    protected final void onPostExecute(Object result) {
        if (result instanceof Exception) {
            Toast.makeText(activity, ((Exception) result).getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        NetworkResult viewer = (NetworkResult) result;
        activity.menuList.setAdapter(new ImageListAdapter(activity, activity, viewer.getActions("Actions")));
        activity.webView.loadUrl(viewer.getString("Url"));
    }
}
