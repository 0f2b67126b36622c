/*
 * Runnable that creates and shows the AlertDialog from the builder it was given; the
 * ContentShowView argument is not stored.
 */
package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowDialogRunnable implements Runnable {
	
	private AlertDialog.Builder builder;

	public ContentShowDialogRunnable(ContentShowView contentShowView,
			AlertDialog.Builder builder2) {
		builder = builder2;
	}

	@Override
	public final void run() {
		builder.create().show();
	}
	
}
