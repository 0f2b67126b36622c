/*
 * Splits a signed distance into equal steps on a background thread and applies each step on the UI
 * thread through BaseActivity.animateStep. The animating flag is set before the first step and
 * cleared after the last.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Process;

import cn.zhui.client3335973.BaseActivity;

public final class BatchProgressTask extends AsyncTask<Integer, Integer, Void> {
	private BaseActivity activity;

	public BatchProgressTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * values[0] is the total distance and values[1] the signed step size, which must not be zero;
	 * the step count is total over step size, rounded up.
	 */
	protected Void doInBackground(Integer... values) {
		// number of steps, rounded up
		int contSize = values[0] / Math.abs(values[1]);
		if (values[0] % Math.abs(values[1]) != 0) {
			contSize++;
		}
		for (int i = 0; i < contSize; i++) {
			publishProgress(values[0], values[1], i + 1);
		}
		return null;
	}

	/**
	 * Example: total 10 and step -4 give three updates, -4, -4 and -(4-2) = -2, which sum to -10.
	 */
	protected void onProgressUpdate(Integer... values) {
		// the last step only moves by what is left over
		int left = values[0] - (Math.abs(values[1]) * values[2]);
		// The sign of values[1] sets the direction. A left of exactly zero also takes the else
		// branch, and that branch then moves a full step.
		if (values[1] < 0) {
			if (left > 0) {
				BaseActivity.animateStep(this.activity, values[1]);
			} else {
				BaseActivity.animateStep(this.activity, -(Math.abs(values[1]) - Math.abs(left)));
			}
		} else if (left > 0) {
			BaseActivity.animateStep(this.activity, values[1]);
		} else {
			BaseActivity.animateStep(this.activity, Math.abs(values[1]) - Math.abs(left));
		}
	}

	/**
	 * This runs on the UI thread before doInBackground, so the flag is set before any step.
	 * setThreadPriority changes the priority of the calling UI thread, not the worker thread.
	 */
	protected void onPreExecute() {
		BaseActivity.setAnimating(this.activity, true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
		super.onPreExecute();
	}

	protected void onPostExecute(Void result) {
		BaseActivity.setAnimating(this.activity, false);
		super.onPostExecute(result);
	}
}
