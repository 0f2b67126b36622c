package unnamed;

import android.content.DialogInterface;

/** No of a download question: closes it. */
public final class DownloadCancelListener implements DialogInterface.OnClickListener {
    /**
     * The owner argument is not kept.
     */
    public DownloadCancelListener(Object owner) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
