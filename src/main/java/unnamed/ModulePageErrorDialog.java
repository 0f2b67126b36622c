package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.ModulePageView;

/**
 * Shows the load error and offers a retry or leaving the page.
 */
final class ModulePageErrorDialog implements Runnable {
  final ModulePageLoader loader;
	private Exception e;

	ModulePageErrorDialog(ModulePageLoader paramLoader,Exception e) {
		this.loader = paramLoader;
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
             new ErrorDialogRetryListener3(this))
         .setNegativeButton(
             2131165275,  
             new ErrorDialogExitListener2(this)).show();
	 }
	 
}
