/*
 * Registers an account automatically. doInBackground calls the UserRegAuto endpoint and parses a
 * RegisterResult. onPostExecute then either saves the login string, username and password to the
 * login preferences and flags the app as registered and logged in, or posts RegisterFailedTask
 * when a failed result came back. The main latch is counted down in both branches.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.main;

public final class RegisterTask extends AsyncTask {
    RegisterResult result;
    Context context;
     private String title;
     private boolean success=false;
     
         public RegisterTask(Context context) {
            this.context=context;
         }
         
      protected final Object doInBackground(Object[] params) {
         
          try {
               // The url is the base url, then "/passport/UserRegAuto.", the extension,
               // "?DevName=" with the client_compat string, and finally the common parameters
               // appended as they are.
               String url = UrlBuilder.getBaseUrl(context, "")+"/passport/UserRegAuto." + UrlBuilder.extension+"?DevName=" + context.getString(R.string.client_compat) + UrlBuilder.getCommonParams(context);
               result = new RegisterResult(HttpClient
                     .request(context, url, 0, false, true));
               this.success=result.status.success;
               title=result.status.message;
          } catch (Exception e) {
               // On any exception, success stays false and result may stay null; the failure
               // branch checks for null before posting.
               e.printStackTrace();
          }
          return this.success;
      }
      
      protected final void onPostExecute(Object succeeded) {
                  if (this.success) {
                      UrlBuilder.loginString = result.loginString;
                      String password=result.password;
                      if (context.getString(R.string.show_reg_alert).equals("")) {
                      (new AlertDialog.Builder(context))
                      .setIcon(R.drawable.icon)
                      .setTitle(title)
                      .setMessage(
                      context.getString(R.string.login_msg)
                      + "：\n\n" + context.getString(R.string.text_phone)+ "：" + result.username+ context.getString(R.string.text_password) + "：" + password
                      + "\n\n" + context.getString(R.string.login_tips)).show();
                      }
                      SharedPreferences prefs = this.context.getSharedPreferences("login", Context.MODE_PRIVATE);
                      SharedPreferences.Editor prefsedit= prefs.edit();
                      prefsedit.putString("loginstr", result.loginString);
                      prefsedit.putString("username", result.username);
                      prefsedit.putString("password", password);
                      // commit writes the preferences synchronously, so the credentials are stored
                      // before onRegistered runs.
                      prefsedit.commit();
                      
                      main.registered=true;
                      MyApplication.isLoggedIn=true;
                      
                      ApiClient.log("reg success");
                      main.onRegistered(context);
                      // Counting down lets whoever waits on the latch proceed.
                      main.getLatch().countDown();
                      ApiClient.log("ZhuiDebug", "latch.countDown()");
                } else {
                     // A null result means the request or parsing threw, so no failure dialog is
                     // posted. A non-null result carries the server's failed status.
                     if(result!=null) {
                     	main.getHandler().post(new RegisterFailedTask(this));
                     }
                     // Start-up goes on without an account.
                     main.getLatch().countDown();
                }
                super.onPostExecute(succeeded);
    }
}
