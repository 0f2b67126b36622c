/*
 * When the exit dialog is confirmed, sets the HTML activity's result to OK, runs the application's
 * cleanup and ends the whole process with System.exit(0).
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import cn.zhui.client3335973.MyApplication;

final class ExitButtonConfirmListener implements DialogInterface.OnClickListener {

    private ExitButtonClickListener holder;

    ExitButtonConfirmListener(ExitButtonClickListener holder) {
        this.holder = holder;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.holder.setupTask.holder.activity.setResult(Activity.RESULT_OK);
        MyApplication.instance.cleanup();
        // System.exit stops the process at once, so no further activity lifecycle callbacks run.
        System.exit(0);
    }
    
}
