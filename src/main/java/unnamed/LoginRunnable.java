/*
 * Logs in off the UI thread by posting the username and password to the passport login endpoint.
 * On success it stores the login string and username, marks the application as logged in and
 * closes the screen with RESULT_OK. Failures and errors are posted back through the activity's
 * handler.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.zhui.client3335973.LoginActivity;
import cn.zhui.client3335973.MyApplication;

import java.net.URLEncoder;

final class LoginRunnable implements Runnable {
	final LoginClickListener owner;
    private String username;
	private String password;

    LoginRunnable(LoginClickListener listener, String username, String password) {
    	owner = listener;
        this.username = username;
        this.password = password;
    }

    public final void run() {
        try {
            LoginResult result;
            LoginActivity activity = owner.layout.activity;
            // The password goes in the POST body, not in the address that logs record.
            String url = UrlBuilder.getBaseUrl(activity, "") + "/passport/UserLogin." + UrlBuilder.extension;
            String form = "u=" + URLEncoder.encode(username) + "&p=" + URLEncoder.encode(password) + UrlBuilder.getCommonParams(activity);
            // The form holds the encoded username and password followed by UrlBuilder's common
            // parameters.
            result = new LoginResult(HttpClient.request(activity, url, form));
            
            if (result.status.success) {
                // The login string is kept in UrlBuilder for this process and also saved in the
                // "login" file; the password is saved as empty.
                UrlBuilder.loginString = result.loginString;
                SharedPreferences.Editor editor = owner.layout.activity.getSharedPreferences("login", 0).edit();
                editor.putString("loginstr", result.loginString);
                editor.putString("username", this.username);
                editor.putString("password", "");
                editor.commit();
                MyApplication.isLoggedIn = true;
                // The result is set before finish so that the calling activity receives RESULT_OK.
                owner.layout.activity.setResult(Activity.RESULT_OK);
				owner.layout.activity.finish();
            } else {
                // A rejected login posts LoginFailedRunnable with the whole result, and the screen
                // stays open.
                LoginActivity.getHandler(owner.layout.activity).post(new LoginFailedRunnable(this, result));
            }
        } catch (Exception e) {
            // Any exception is posted as LoginErrorRunnable instead of ending the thread.
            LoginActivity.getHandler(owner.layout.activity).post(new LoginErrorRunnable(this, e));
        }
    }
}
