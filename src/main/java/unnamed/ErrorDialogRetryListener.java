/*
 * Handles the retry button of the action error dialog by showing the progress dialog again and
 * running the view's ActionRunner on a new thread. ActionRunner dismisses that dialog when it
 * ends.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.ActionView;

final class ErrorDialogRetryListener  implements DialogInterface.OnClickListener{
    
    private ActionErrorDialogTask parent;
    ErrorDialogRetryListener(ActionErrorDialogTask parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog,
            int which) {
       ActionView.getProgressDialog(this.parent.parent.actionView).show();
       (new Thread(ActionView.getActionRunner(this.parent.parent.actionView))).start();
    }

}
