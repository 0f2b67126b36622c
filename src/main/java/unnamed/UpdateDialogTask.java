/*
 * Shows an upgrade dialog with the given message and keeps the url, the last notice id and the
 * check date on the task for its two button listeners to read.
 */
package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.main;

public final class UpdateDialogTask implements Runnable {
    private String message;
    final String lastId;
    final String lastCheckDate;
    final main activity;
    final String url; 
        public UpdateDialogTask(main activity, String url, String message,String lastId,String lastCheckDate) {
              this.activity=activity;
              this.url=url;
              this.message=message;
              this.lastId=lastId;
              this.lastCheckDate=lastCheckDate;
        }
        
        public final void run() {
                String open=activity.getString(R.string.open_msg);
                String close=activity.getString(R.string.close_msg);
                // An empty url means there is nothing to open, so the buttons read sure and cancel
                // instead of open and close. UpdateOpenClickListener also skips opening in that
                // case.
                if(this.url.equals("")) {
                    open=activity.getString(R.string.sure);
                    close=activity.getString(R.string.cancel);
                } 
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(R.drawable.icon);
                builder.setTitle(R.string.upgrade);
                builder.setMessage(message);
                builder.setPositiveButton(open, new UpdateOpenClickListener(this));
                builder.setNegativeButton(close, new UpdateCloseClickListener(this));
                builder.show();
        }
}
