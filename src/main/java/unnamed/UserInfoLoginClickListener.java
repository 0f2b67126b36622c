/*
 * Login button of the not-logged-in dialog built by LogoutClickListener. It starts LoginActivity
 * with isExtends true from the user info activity, then finishes that activity so it is removed
 * from the back stack.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zhui.client3335973.LoginActivity;

final class UserInfoLoginClickListener
  implements DialogInterface.OnClickListener
{
  private LogoutClickListener parent;
  
  UserInfoLoginClickListener(LogoutClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(parent.parent.activity, LoginActivity.class);
    localIntent.putExtra("isExtends", true);
    parent.parent.activity.startActivity(localIntent);
    parent.parent.activity.finish();
  }
}
