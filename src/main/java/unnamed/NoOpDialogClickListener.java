package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.BaseActivity;

/**
 * Dialog button listener that does nothing when clicked; the activity argument is not used.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	public NoOpDialogClickListener(BaseActivity activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
