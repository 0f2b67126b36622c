package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.ModulePageView;

/**
 * Retries loading the module page.
 */
final class ErrorDialogRetryListener3 implements
		DialogInterface.OnClickListener {
	private ModulePageErrorDialog errorDialog;

	ErrorDialogRetryListener3(ModulePageErrorDialog errorDialog) {
		this.errorDialog = errorDialog;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The progress dialog is shown before the thread starts, so the loader's dismiss always
		// comes after it.
		ModulePageView.getProgressDialog(errorDialog.loader.pageView).show();
		(new Thread(ModulePageView.getLoader(errorDialog.loader.pageView))).start();
	}
}
