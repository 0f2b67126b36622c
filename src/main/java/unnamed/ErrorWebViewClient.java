/*
 * WebViewClient for the image viewer. Whenever the WebView reports a load error, it shows a long
 * toast with the localized web_error text and the error description. Page completion is handed to
 * the base class unchanged.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.zhui.client3335973.ImageViewerActivity;
import cn.zhui.client3335973.R;

public final class ErrorWebViewClient extends WebViewClient
{
    private ImageViewerActivity activity;
    
    public ErrorWebViewClient(final ImageViewerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl)
    {
        // The message is the web_error string, a colon and a space, then the description passed in
        // by the WebView.
        Toast.makeText(this.activity,
                this.activity.getString(R.string.web_error) + ": " +
                description, Toast.LENGTH_LONG).show();
    }
    
    @Override
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }
}
