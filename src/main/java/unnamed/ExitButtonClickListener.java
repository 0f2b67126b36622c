package unnamed;

import android.app.AlertDialog;
import android.view.View;

/** Toolbar exit: asks whether to leave the app. */
final class ExitButtonClickListener implements View.OnClickListener {
    final HtmlModeSetupTask setupTask;

    ExitButtonClickListener(HtmlModeSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    public final void onClick(View v) {
        new AlertDialog.Builder(setupTask.holder.activity).setIcon(2130837672).setTitle(2131165224)
                .setMessage(2131165375).setPositiveButton(2131165221, new ExitDialogClickListener(this))
                .setNegativeButton(2131165222, null).show();
    }
}
