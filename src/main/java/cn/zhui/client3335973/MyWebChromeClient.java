package cn.zhui.client3335973;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Base of the app's chrome clients: declares the three openFileChooser forms and hands the file
 * chooser of current web views to the three-argument one.
 */
public class MyWebChromeClient extends WebChromeClient {
    public MyWebChromeClient() {
    }

    /** [modules] A client built over another one (the web view's previous client). */
    public MyWebChromeClient(WebChromeClient base) {
    }

    public void openFileChooser(ValueCallback callback, String acceptType, String capture) {
    }

    public void openFileChooser(ValueCallback callback, String acceptType) {
    }

    public void openFileChooser(ValueCallback callback) {
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
            FileChooserParams params) {
        String[] types = params.getAcceptTypes();
        openFileChooser(new ValueCallback<Uri>() {
            public void onReceiveValue(Uri uri) {
                filePathCallback.onReceiveValue(uri == null ? null : new Uri[] {uri});
            }
        }, types.length > 0 ? types[0] : "", params.isCaptureEnabled() ? "camera" : "");
        return true;
    }
}
