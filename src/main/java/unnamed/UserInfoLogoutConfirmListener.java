/*
 * Confirms logout by clearing login state in three places: the static loginString and isLoggedIn
 * values, the login preferences, and the TSID and haveSend entries of the app's default
 * preferences. It then sets result 1 and finishes the user info activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import cn.zhui.client3335973.MyApplication;

final class UserInfoLogoutConfirmListener
  implements DialogInterface.OnClickListener
{
  private LogoutClickListener parent;
  
  UserInfoLogoutConfirmListener(LogoutClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    UrlBuilder.loginString = "";
    MyApplication.isLoggedIn = false;
    SharedPreferences.Editor editor = parent.parent.activity.getSharedPreferences("login", 0).edit();
    editor.putString("loginstr", "");
    editor.putString("username", "");
    editor.putString("password", "");
    // commit writes synchronously on this thread, so the cleared values are stored before the rest
    // of the method runs.
    editor.commit();
    parent.parent.activity.setResult(1);
    SharedPreferences localSharedPreferences = parent.parent.activity.getBaseContext().getSharedPreferences("cn.zhui.client3335973_preferences", 0);
    PrefsHelper prefsHelper = new PrefsHelper(localSharedPreferences);
    prefsHelper.putString("TSID", "");
    prefsHelper.putBoolean("haveSend", false);
    parent.parent.activity.finish();
  }
}
