package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.MyApplication;

/** Exit of the shake error dialog: closes it and the shake page. */
final class ShakeErrorExitListener implements DialogInterface.OnClickListener {
    ShakeErrorExitListener(ShakeErrorDialogTask task) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Finishes MyApplication.currentActivity, whichever activity that is at click time.
        MyApplication.currentActivity.finish();
    }
}
