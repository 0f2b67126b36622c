package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.main;

/**
 * Update notice dialog. An empty url means there is nothing to open, so the buttons read
 * sure/cancel instead of open/close.
 */
public final class UpdateDialogTask implements Runnable {
    private String str;
    /**
     * lastId and lastCheckDate are saved only when the positive button is pressed.
     */
    final String lastId;
    final String lastCheckDate;
    final main activity;
    final String url; 
        public UpdateDialogTask(main param1msgMenu, String param1String1, String param1String2,String param1String3,String param1String4) {
              this.activity=param1msgMenu;
              this.url=param1String1;
              this.str=param1String2;
              this.lastId=param1String3;
              this.lastCheckDate=param1String4;
        }
        
        public final void run() {
                String open=activity.getString(R.string.open_msg);
                String close=activity.getString(R.string.close_msg);
                if(this.url.equals("")) {
                    open=activity.getString(R.string.sure);
                    close=activity.getString(R.string.cancel);
                } 
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(R.drawable.icon);
                builder.setTitle(R.string.upgrade);
                builder.setMessage(str);
                builder.setPositiveButton(open, new UpdateOpenClickListener(this));
                builder.setNegativeButton(close, new UpdateCloseClickListener(this));
                builder.show();
        }
}
