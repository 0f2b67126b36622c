package unnamed;

import android.content.DialogInterface;

/** Close of the start-up notice: the notice stays unseen and shows again next start. */
final class UpdateCloseClickListener implements DialogInterface.OnClickListener {
    UpdateCloseClickListener(UpdateDialogTask task) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog; nothing marks the notice as seen.
        dialog.dismiss();
    }
}
