/*
 * A toolbar tap asks for confirmation in the setup task's holder activity. Only the confirm button
 * acts, through ExitButtonConfirmListener, which gets this listener to reach the setup task.
 * Cancel just closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.zhui.client3335973.R;

/** Toolbar exit: asks whether to leave the app. */
final class ExitButtonClickListener implements View.OnClickListener {
    final HtmlModeSetupTask setupTask;

    ExitButtonClickListener(HtmlModeSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    public final void onClick(View v) {
        new AlertDialog.Builder(setupTask.holder.activity).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title)
                .setMessage(R.string.exit_confirm).setPositiveButton(R.string.dialog_confirm, new ExitButtonConfirmListener(this))
                .setNegativeButton(R.string.dialog_cancel, null).show();
    }
}
