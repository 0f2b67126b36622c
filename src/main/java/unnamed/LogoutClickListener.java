/*
 * Handles taps on the user info screen's logout control by showing an alert dialog chosen by tsid.
 * With a non-empty tsid it asks the user to confirm logout, and the positive button runs
 * UserInfoLogoutConfirmListener. With an empty tsid it shows the not-logged-in message with login,
 * register and cancel buttons. The dialog listeners reach the activity through the parent field.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.UserInfoActivity;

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
    // tsid must be non-null, since equals is called on it.
    if (!tsid.equals("")) {
      new AlertDialog.Builder(parent.activity).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title).setMessage(R.string.logout_confirm).setPositiveButton(R.string.dialog_confirm, new UserInfoLogoutConfirmListener(this)).setNegativeButton(R.string.dialog_cancel, new AlertCancelListener(this)).show();
    } else {
      new AlertDialog.Builder(parent.activity).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title).setMessage(parent.activity.getString(R.string.not_logged_in)).setPositiveButton(R.string.login_button, new UserInfoLoginClickListener(this)).setNeutralButton(R.string.register_button, new RegisterClickListener(this)).setNegativeButton(R.string.login_cancel, new AlertCancelListener(this)).show();
    }
  }
}
