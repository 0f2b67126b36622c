package unnamed;

import android.content.DialogInterface;

/** Closes the message of a failed area request. */
final class CityErrorDialogListener implements DialogInterface.OnClickListener {
    /**
     * The task is not kept; the dialog only closes.
     */
    CityErrorDialogListener(CityLoadTask task) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
