/*
 * Runs when the user confirms the plugin download prompt. It stores a new horizontal
 * ProgressDialog on the activity and shows it with the info title and download message. It then
 * starts ApkDownloadThread and dismisses the prompt. DownloadHandler later updates this same
 * dialog through getProgressDialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.WeShopPayActivity;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final WeShopPayActivity activity;

	public DownloadConfirmListener(WeShopPayActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		WeShopPayActivity.setDownloadDialog(activity, new ProgressDialog(activity));
		WeShopPayActivity.getProgressDialog(activity).setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		WeShopPayActivity.getProgressDialog(activity).setTitle(
				activity.getResources().getString(R.string.dialog_info));
		WeShopPayActivity.getProgressDialog(activity).setMessage(
				activity.getResources().getString(R.string.dialog_dlmessage));
		WeShopPayActivity.getProgressDialog(activity).setIndeterminate(false);
		// Cancel and outside-touch are turned off so the user cannot close the dialog while the
		// download runs.
		WeShopPayActivity.getProgressDialog(activity).setCancelable(false);
		WeShopPayActivity.getProgressDialog(activity).setCanceledOnTouchOutside(false);
		WeShopPayActivity.getProgressDialog(activity).setProgress(0);
		// The bar starts at 0 and is nudged to 1; the handler then sets the maximum to 100 and
		// later percentages.
		WeShopPayActivity.getProgressDialog(activity).incrementProgressBy(1);
		WeShopPayActivity.getProgressDialog(activity).show();
		new ApkDownloadThread(this).start();
		dialog.dismiss();
	}
}
