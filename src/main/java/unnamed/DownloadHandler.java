/*
 * Applies download state messages to the activity's progress dialog on the given looper, either
 * updating its message and bar or, on completion, installing the saved APK.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.WeShopPayActivity;

public final class DownloadHandler extends Handler {
	private WeShopPayActivity activity;

	public DownloadHandler(WeShopPayActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	// what: -1 error, 0 started, 1 progress, 2 finished
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			Log.i("msg what", String.valueOf(msg.what));
			switch (msg.what) {
			case -1:
				// The error text is read from the message's data bundle under the key "error".
				String err = msg.getData().getString("error");
				WeShopPayActivity.getProgressDialog(activity).setMessage(err);
				break;
			case 0:
				WeShopPayActivity.getProgressDialog(activity).setMax(100);
				break;
			case 1:
				// Long arithmetic keeps large files from overflowing; 3,000,000 of 6,000,000 bytes
				// gives 300,000,000/6,000,000 = 50. An unknown length gives 0.
				int percentage = activity.progressMax > 0 ? (int) (activity.progress * 100L / activity.progressMax) : 0;
				WeShopPayActivity.getProgressDialog(activity).setProgress(percentage);
				break;
			case 2:
				WeShopPayActivity.getProgressDialog(activity).setMessage(
						activity.getResources().getString(R.string.dialog_dlinstall));
				WeShopPayActivity.installApk(activity, activity.saveDir + "/umspay.apk");
				break;
			default:
			}
		}
		super.handleMessage(msg);
	}
}
