package unnamed;

import android.content.DialogInterface;

/** No of the HTML-mode exit question: closes it. */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * owner is not kept; No only closes the question.
     */
    CancelDialogListener(HtmlTouchListener owner) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
