/*
 * Handles the open button of the upgrade dialog. It puts the notice id and check date into the
 * activity's settings under NotifyLastID and NotifyLastCheckDate, then opens a non-empty url with
 * an ACTION_VIEW intent.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.zhui.client3335973.main;

final class UpdateOpenClickListener implements DialogInterface.OnClickListener {
    private UpdateDialogTask task;
    UpdateOpenClickListener(UpdateDialogTask task) {
        this.task = task;
    }

    public final void onClick(DialogInterface dialog,
            int which) {
        main.getSettings(task.activity).putString("NotifyLastID", task.lastId);
        main.getSettings(task.activity).putString("NotifyLastCheckDate", task.lastCheckDate);
         if (!task.url.equals("")) {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.url));
              task.activity.startActivity(intent);
         }
    }
}
