package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Opens the new version's download link. */
final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    private UpdateDialogRunnable dialog;

    UpdateDownloadClickListener(UpdateDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        dialog.task.owner.host.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.url)));
    }
}
