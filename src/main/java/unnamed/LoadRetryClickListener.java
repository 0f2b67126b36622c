/*
 * Handles retry from the load error dialog by setting the loading flag and starting the activity's
 * content loader on a new thread. These are the same steps LocationUpdateListener takes while no
 * config exists.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.main;

final class LoadRetryClickListener implements DialogInterface.OnClickListener {
    private LoadErrorDialogTask parent;
    LoadRetryClickListener(LoadErrorDialogTask parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog,
            int which) {
        ApiClient.log("loadContent Start 4");
        main.setLoading(this.parent.activity, true);
        (new Thread(main.getContentLoader(this.parent.activity))).start();
    }
}
