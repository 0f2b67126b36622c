/*
 * Finishes the module page's activity when the exit button of the load error dialog is pressed,
 * reaching the view through the dialog's loader.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.ModulePageView;

final class ModulePageErrorExitListener implements DialogInterface.OnClickListener {
	private ModulePageErrorDialog errorDialog;

	ModulePageErrorExitListener(ModulePageErrorDialog modulePageErrorDialog) {
		errorDialog = modulePageErrorDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ModulePageView.getActivity(errorDialog.loader.pageView).finish();
	}
}
