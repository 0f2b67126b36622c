/*
 * Replaces WebView JavaScript alerts with a native dialog that shows the message under a fixed
 * title with a cancel button, built on the current activity held by MyApplication.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.MyWebChromeClient;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopAroundDetailView;

public final class AlertWebChromeClient extends MyWebChromeClient {
  
  public AlertWebChromeClient(WeShopAroundDetailView detailView, WebChromeClient client)
  {
    super(client);
  } 
  
  @Override
  public final boolean onJsAlert(WebView view, String url, String message, JsResult result){
    AlertDialog.Builder adb=new AlertDialog.Builder(MyApplication.currentActivity).setTitle(R.string.alert)
        .setMessage(message).setNegativeButton(R.string.cancel, new AlertCancelListener(this));
    adb.setCancelable(true);
    adb.create();
    adb.show();
    // The JavaScript result is cancelled at once, so the page resumes without waiting for the
    // dialog; returning true suppresses the default alert.
    result.cancel();
    return true;
  }
}
