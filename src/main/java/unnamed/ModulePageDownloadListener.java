/*
 * Intercepts downloads started in a module page's web view and asks the user first, in a dialog on
 * the current activity. OK hands the URL to WebDownloadConfirmListener, and cancel goes to
 * DownloadCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.ModulePageView;

public final class ModulePageDownloadListener implements DownloadListener{
	
	public ModulePageDownloadListener(ModulePageView modulePageView){
		
	}
	@Override
	public final void onDownloadStart(final String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		new AlertDialog.Builder(MyApplication.currentActivity)
		.setIcon(R.drawable.warn_icon)
		.setTitle(R.string.alert)
		.setMessage(R.string.downloadfile).setPositiveButton(R.string.ok,new WebDownloadConfirmListener(this, url))
		.setNegativeButton(R.string.dialog_cancel, new DownloadCancelListener(this)).show();
	}

}
