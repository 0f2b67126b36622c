/*
 * Handles the exit button of the action error dialog by finishing the activity that hosts the
 * action view, reached through the dialog task's ActionRunner.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.ActionView;

final class ErrorDialogFinishListener implements android.content.DialogInterface.OnClickListener {
    private ActionErrorDialogTask parent;
    ErrorDialogFinishListener(ActionErrorDialogTask parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog,
            int which) {
         ActionView.getActivity(this.parent.parent.actionView).finish();
    }
}
