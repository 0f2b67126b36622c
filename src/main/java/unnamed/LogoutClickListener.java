package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.zhui.client3335973.UserInfoActivity;

/**
 * Logout button handler: with a non-empty tsid it asks to confirm logout, otherwise it offers
 * login, register or cancel.
 */
final class LogoutClickListener
  implements View.OnClickListener
{
  final UserInfoLayout parent;
  private String tsid;
  
  LogoutClickListener(UserInfoLayout parent, UserInfoActivity activity, String tsid)
  {
    this.parent = parent;
    this.tsid = tsid;
  }
  
  @Override
  public final void onClick(View v)
  {
    // tsid must not be null; equals is called on it directly.
    if (!tsid.equals("")) {
      new AlertDialog.Builder(parent.activity).setIcon(2130837672).setTitle(2131165224).setMessage(2131165378).setPositiveButton(2131165221, new UserInfoLogoutConfirmListener(this)).setNegativeButton(2131165222, new AlertCancelListener(this)).show();
    } else {
      new AlertDialog.Builder(parent.activity).setIcon(2130837672).setTitle(2131165224).setMessage(parent.activity.getString(2131165727)).setPositiveButton(2131165228, new UserInfoLoginClickListener(this)).setNeutralButton(2131165267, new RegisterClickListener(this)).setNegativeButton(2131165268, new AlertCancelListener(this)).show();
    }
  }
}
