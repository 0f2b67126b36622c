/*
 * WebChromeClient for InnerWebView that answers web file-upload requests and JavaScript alerts.
 * Each openFileChooser variant stores the ValueCallback in webView.mUploadMessage and starts a
 * system chooser with request code 1. The two- and three-argument variants ask for images and
 * always replace the stored callback. The one-argument variant accepts any type and starts only
 * when no callback is pending.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.MyWebChromeClient;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.InnerWebView;

public final class InnerWebChromeClient extends MyWebChromeClient
{
	private InnerWebView webView;

	public InnerWebChromeClient(InnerWebView webView,
			WebChromeClient chromeClient)
	{
		// The wrapped chrome client is handed to MyWebChromeClient.
		super(chromeClient);
		this.webView = webView;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
	public final void openFileChooser(ValueCallback uploadMsg,
			String acceptType, final String capture) {
		webView.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
		i.addCategory(Intent.CATEGORY_OPENABLE);  
		i.setType("image/*");  
		// Request code 1 identifies this pick when the result comes back to webView.context.
		webView.context.startActivityForResult( Intent.createChooser( i, webView.context.getString(R.string.filechoose) ), 1);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
	public final void openFileChooser(ValueCallback uploadMsg,
			final String acceptType) {
		webView.mUploadMessage = uploadMsg;  
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
        i.addCategory(Intent.CATEGORY_OPENABLE);  
        i.setType("image/*");  
        webView.context.startActivityForResult( Intent.createChooser( i, webView.context.getString(R.string.filechoose) ), 1);
	}

	@Override
	public final void openFileChooser(ValueCallback uploadMsg) {
		// In this variant, a pending callback blocks a second chooser.
		if (webView.mUploadMessage == null) {
			webView.mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
	        i.addCategory(Intent.CATEGORY_OPENABLE);  
	        i.setType("*/*");  
			webView.context.startActivityForResult(
					Intent.createChooser(i, webView.context.getString(R.string.filechoose_any)),
					1);
		}
	}

	// Process alert in Javascript.
	@Override
	public final boolean onJsAlert(WebView view, String url,
			String message, final JsResult result) {
		// The dialog is built on the activity in front (a dialog needs an activity window).
		AlertDialog.Builder b = new AlertDialog.Builder( MyApplication.currentActivity );
		// The OK button is the negative button and is wired to AlertCancelListener.
		b.setTitle( R.string.alert )
		 .setMessage( message )
		 .setNegativeButton(R.string.ok, new AlertCancelListener(this));
		b.setCancelable( true );
		b.create();
		b.show();
		// The result is cancelled as soon as the dialog shows, so the page's script goes on
		// without waiting for OK.
		result.cancel();
		// Returning true tells the WebView the alert is handled, so it shows no dialog of its own.
		return true;
	}
	
}
