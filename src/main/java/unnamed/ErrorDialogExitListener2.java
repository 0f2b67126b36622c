package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.ModulePageView;

/**
 * Leaving the page finishes the activity that hosts it.
 */
final class ErrorDialogExitListener2 implements DialogInterface.OnClickListener {
	private ModulePageErrorDialog errorDialog;

	ErrorDialogExitListener2(ModulePageErrorDialog modulePageErrorDialog) {
		errorDialog = modulePageErrorDialog;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// This closes the whole activity, not just the dialog.
		ModulePageView.getActivity(errorDialog.loader.pageView).finish();
	}
}
