/*
 * Retries a failed module page load by showing the progress dialog again and running the page
 * view's loader on a new thread. The loader dismisses the dialog on success or on an exception.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.ModulePageView;

final class ModulePageErrorRetryListener implements
		DialogInterface.OnClickListener {
	private ModulePageErrorDialog errorDialog;

	ModulePageErrorRetryListener(ModulePageErrorDialog errorDialog) {
		this.errorDialog = errorDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ModulePageView.getProgressDialog(errorDialog.loader.pageView).show();
		(new Thread(ModulePageView.getLoader(errorDialog.loader.pageView))).start();
	}
}
