/*
 * Shows a dialog with the message of an exception raised while loading content. The user can retry
 * through LoadRetryClickListener or quit the app through LoadExitClickListener. It builds and
 * shows an AlertDialog on the activity, so it runs where UI work is allowed.
 */
package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.main;

public final class LoadErrorDialogTask implements Runnable {
        private Exception e;
        final main activity;
        public LoadErrorDialogTask(main activity, Exception e) {
            this.activity=activity;
            this.e = e;
        }
        public final void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(R.drawable.icon);
                builder.setTitle(R.string.attention);
                builder.setMessage(this.e.getMessage());
                builder.setPositiveButton(R.string.retry, new LoadRetryClickListener(this));
                builder.setNegativeButton(R.string.exit_app, new LoadExitClickListener(this));
                builder.show();
        }
}
