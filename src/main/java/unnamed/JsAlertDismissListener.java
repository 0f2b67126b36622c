package unnamed;

import android.content.DialogInterface;

/** OK of a page's alert(): closes it. */
final class JsAlertDismissListener implements DialogInterface.OnClickListener {
    /**
     * The owner is not stored. Dismissing needs only the dialog that is passed in.
     */
    JsAlertDismissListener(FileChooserChromeClient owner) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
