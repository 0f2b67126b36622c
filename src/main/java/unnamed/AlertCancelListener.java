package unnamed;

import android.content.DialogInterface;

/** Closes a web page's JavaScript alert dialog. */
public final class AlertCancelListener implements DialogInterface.OnClickListener {
    /**
     * owner is not kept; the dialog closes the same way for every owner.
     */
    public AlertCancelListener(Object owner) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
