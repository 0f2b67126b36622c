/*
 * Registers a user with a blocking HTTP POST and reports the outcome on the UI thread. The form is
 * URL-encoded with the common parameters appended, and the answer becomes a RegisterResult. On
 * success the login string is stored in UrlBuilder and in the "login" preferences, and the app is
 * marked logged in. After the toast the activity finishes with RESULT_OK. Any exception shows the
 * generic network error toast instead.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.RegActivity;

import java.net.URLEncoder;

/** Registers the account of the form; on success it logs in with it and closes the form. */
final class RegTask implements Runnable {
    private final RegSubmitListener listener;
    private final String username;
    private final String password;
    private final String email;
    private final String phone;

    RegTask(RegSubmitListener listener, String username, String password, String email, String phone) {
        this.listener = listener;
        this.username = username;
        this.password = password;
        this.email = email;
        this.phone = phone;
    }

    public final void run() {
        final RegActivity activity = listener.owner.activity;
        try {
            // The password goes in the POST body, not in the address that logs record.
            String url = UrlBuilder.getBaseUrl(activity, "") + "/passport/UserReg." + UrlBuilder.extension;
            // Each value is URL-encoded so that an & or = typed by the user cannot split the form,
            // for example "a&b" becomes "a%26b". This URLEncoder.encode overload uses the
            // platform's default charset.
            String form = "UserName=" + URLEncoder.encode(username) + "&PassWord=" + URLEncoder.encode(password)
                    + "&Email=" + URLEncoder.encode(email) + "&Mobile=" + URLEncoder.encode(phone)
                    + UrlBuilder.getCommonParams(activity);
            final RegisterResult result = new RegisterResult(HttpClient.request(activity, url, form));
            if (result.status.success) {
                UrlBuilder.loginString = result.loginString;
                SharedPreferences.Editor editor = activity.getSharedPreferences("login", 0).edit();
                editor.putString("loginstr", result.loginString);
                editor.putString("username", username);
                // The password is saved as an empty string, so later sessions rely only on the
                // stored login string and username.
                editor.putString("password", "");
                editor.commit();
                MyApplication.isLoggedIn = true;
            }
            // Preferences and login state are already written when this is posted, so they are in
            // place before the activity finishes.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, result.status.message, Toast.LENGTH_SHORT).show();
                    if (result.status.success) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }
            });
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, R.string.networkerror, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
