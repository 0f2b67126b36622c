/*
 * Dialog button handler that closes the bank plug-in prompt without starting it; the OrderPayTask
 * argument is not kept.
 */
package unnamed;

import android.content.DialogInterface;

/** Gives up starting the bank plug-in. */
final class CancelListener implements DialogInterface.OnClickListener {
    CancelListener(OrderPayTask task) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
