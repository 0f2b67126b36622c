/*
 * Retries a failed person detail load by starting the page view's loader on a new thread and then
 * showing the progress dialog. The loader dismisses the dialog on success or on an exception.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.PersonDetailPageView;

final class PersonDetailRetryListener implements DialogInterface.OnClickListener {
	private PersonDetailErrorDialog errorDialog;

	PersonDetailRetryListener(PersonDetailErrorDialog errorDialog) {
		this.errorDialog = errorDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		(new Thread(PersonDetailPageView.getLoader(errorDialog.loader.pageView))).start();
		PersonDetailPageView.getProgressDialog(errorDialog.loader.pageView).show();
	}
}
