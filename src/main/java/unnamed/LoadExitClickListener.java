/*
 * Answers the exit button of the load-error dialog by finishing its activity and then calling the
 * application's cleanup.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.MyApplication;

/** Exit of the load-error dialog: closes the app. */
final class LoadExitClickListener implements DialogInterface.OnClickListener {
    private final LoadErrorDialogTask parent;

    LoadExitClickListener(LoadErrorDialogTask parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
        MyApplication.instance.cleanup();
    }
}
