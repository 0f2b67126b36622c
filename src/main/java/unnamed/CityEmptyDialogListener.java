package unnamed;

import android.content.DialogInterface;

/** Closes the notice that an area has no sub-areas. */
final class CityEmptyDialogListener implements DialogInterface.OnClickListener {
    /**
     * The task is not kept; the dialog only closes.
     */
    CityEmptyDialogListener(CityLoadTask task) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
