/*
 * Download listener that never downloads inside the WebView. It shows a dialog with
 * R.string.notsupportdownload on the front activity; yes passes the URL to
 * WebDownloadConfirmListener, and cancel uses DownloadCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.InnerWebView;

public final class InnerWebDownloadListener implements DownloadListener {


	/**
	 * The web view argument is not kept.
	 */
	public InnerWebDownloadListener(InnerWebView webView)
	{
		super();
	}

	@Override
	public final void onDownloadStart(final String url, String useragent,
			String contentDisposition, final String mimetype, long contentLength) {
		new AlertDialog.Builder(MyApplication.currentActivity)
				.setIcon(R.drawable.ic_alaskamid)
				.setTitle(R.string.alert)
				.setMessage(R.string.notsupportdownload)
				.setPositiveButton(R.string.yes,
								new WebDownloadConfirmListener(this, url))
				.setNegativeButton(R.string.cancel, new DownloadCancelListener(this))
				.show();
	}

}
