package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * The bottom handle's click by key or trackball: asks whether to leave the app. A touch tap is
 * answered by the handle's touch listener (back, or the same question at the page's start).
 */
final class InputButtonClickListener implements View.OnClickListener {
    final HtmlModeSetupTask setupTask;

    InputButtonClickListener(HtmlModeSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    public final void onClick(View v) {
        if (v.isInTouchMode()) {
            return;
        }
        new AlertDialog.Builder(setupTask.holder.activity).setIcon(2130837672).setTitle(2131165224)
                .setMessage(2131165375).setPositiveButton(2131165221, new ExitDialogOnClickListener(this))
                .setNegativeButton(2131165222, null).show();
    }
}
