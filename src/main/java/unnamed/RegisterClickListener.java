/*
 * Register button of the not-logged-in dialog built by LogoutClickListener. It opens RegActivity
 * from the user info activity with isExtends set to true, then finishes that activity, reaching it
 * through the parent chain.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zhui.client3335973.RegActivity;

final class RegisterClickListener
  implements DialogInterface.OnClickListener
{
  private LogoutClickListener parent;
  
  RegisterClickListener(LogoutClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent();
    intent.setClass(parent.parent.activity, RegActivity.class);
    intent.putExtra("isExtends", true);
    parent.parent.activity.startActivity(intent);
    parent.parent.activity.finish();
  }
}
