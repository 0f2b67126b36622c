/*
 * Passes the WebView's load progress, 0 to 100, to the activity's window progress, which uses a
 * scale up to 10000; 45 percent becomes 4500.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.zhui.client3335973.ImageViewerActivity;

public final class ProgressChromeClient extends WebChromeClient
{
    private ImageViewerActivity activity;
    
    public ProgressChromeClient(final ImageViewerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onProgressChanged(WebView view, int progress)
    {
        this.activity.setProgress(progress * 100);
    }
}
