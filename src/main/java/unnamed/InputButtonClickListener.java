package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.zhui.client3335973.HtmlModeActivity;
import cn.zhui.client3335973.R;

/**
 * The bottom handle's click by key or trackball: asks whether to leave the app. A touch tap is
 * answered by the handle's touch listener (back, or the same question at the page's start).
 */
final class InputButtonClickListener implements View.OnClickListener {
    /**
     * Package-visible so the confirm listener can reach the activity.
     */
    final HtmlModeSetupTask setupTask;

    InputButtonClickListener(HtmlModeSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    public final void onClick(View v) {
        HtmlModeActivity activity = setupTask.holder.activity;
        // a touch leaves dragging (tap) or moved (drag) set: that touch is already answered
        boolean touched = HtmlModeActivity.isDragging(activity) || HtmlModeActivity.isMoved(activity);
        // Both flags are cleared before any return, so the next key click is not taken for a
        // touch.
        HtmlModeActivity.setDragging(activity, false);
        HtmlModeActivity.setMoved(activity, false);
        if (touched) {
            return;
        }
        // Cancel has no listener and only closes the dialog. Confirm goes to
        // InputButtonConfirmListener.
        new AlertDialog.Builder(activity).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title)
                .setMessage(R.string.exit_confirm).setPositiveButton(R.string.dialog_confirm, new InputButtonConfirmListener(this))
                .setNegativeButton(R.string.dialog_cancel, null).show();
    }
}
