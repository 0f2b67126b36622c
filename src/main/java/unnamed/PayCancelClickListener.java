/*
 * Dialog button handler that only dismisses the dialog. The PayTask passed to the constructor is
 * not kept.
 */
package unnamed;

import android.content.DialogInterface;

/** Gives up starting the bank plug-in. */
final class PayCancelClickListener implements DialogInterface.OnClickListener {
    PayCancelClickListener(PayTask task) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
