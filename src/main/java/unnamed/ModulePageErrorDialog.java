/*
 * Shows on the main thread the exception message from a failed module page load. The retry button
 * runs the loader again, and the exit button closes the activity.
 */
package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.ModulePageView;

final class ModulePageErrorDialog implements Runnable {
  /**
   * Package-visible so the two button listeners can reach the page view through it.
   */
  final ModulePageLoader loader;
	private Exception e;

	ModulePageErrorDialog(ModulePageLoader loader,Exception e) {
		this.loader = loader;
		this.e=e;
	}

	 @Override
	 public final void run() {
		 new AlertDialog.Builder(ModulePageView.getActivity(loader.pageView))
         .setIcon(R.drawable.warn_icon)
         .setTitle(R.string.alert)
         .setMessage(e.getMessage())
         .setPositiveButton(
             R.string.retry,
             new ModulePageErrorRetryListener(this))
         .setNegativeButton(
             R.string.dialog_exit,  
             new ModulePageErrorExitListener(this)).show();
	 }
	 
}
