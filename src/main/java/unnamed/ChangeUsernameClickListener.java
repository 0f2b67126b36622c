/*
 * On click, reads the current and new user names and sends them to the passport rename URL on a
 * new thread. The outcome is reported with a toast on the UI thread. On success the new name is
 * also saved under "username" in the "login" preferences, it replaces the current-name field and
 * the new-name field is emptied. Any exception, from the network or from parsing, ends in the
 * network-error toast.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.zhui.client3335973.ChangeUsernameActivity;
import cn.zhui.client3335973.R;

import java.net.URLEncoder;

/** Renames the account on the server; the new name then shows as the current one. */
final class ChangeUsernameClickListener implements View.OnClickListener {
    private final ChangeUsernameLayout layout;
    private final EditText usernameField;
    private final EditText newUsernameField;

    ChangeUsernameClickListener(ChangeUsernameLayout layout, ChangeUsernameActivity activity, EditText usernameField, EditText newUsernameField) {
        this.layout = layout;
        this.usernameField = usernameField;
        this.newUsernameField = newUsernameField;
    }

    public final void onClick(View v) {
        final ChangeUsernameActivity activity = layout.activity;
        // Both fields are read and trimmed here on the UI thread, before the worker starts,
        // because the worker must not touch views; for example, "  bob " is sent as "bob".
        final String username = usernameField.getText().toString().trim();
        final String newUsername = newUsernameField.getText().toString().trim();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The names are URL-encoded so that spaces or '&' in them cannot break the
                    // query; the common parameters are appended last.
                    String url = UrlBuilder.getBaseUrl(activity, "") + "/passport/UserNameEdit." + UrlBuilder.extension
                            + "?UserName=" + URLEncoder.encode(username) + "&NewUserName=" + URLEncoder.encode(newUsername)
                            + UrlBuilder.getCommonParams(activity);
                    final ResponseWrapper result = new ResponseWrapper(HttpClient.request(activity, url, 0, false, true));
                    if (result.status.success) {
                        // The stored name changes on the worker thread, and only when the server
                        // reports success.
                        activity.getSharedPreferences("login", 0).edit().putString("username", newUsername).commit();
                    }
                    // Toasts and field updates must run on the UI thread, so they are posted back;
                    // the server's message is shown whether or not the rename succeeded.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, result.status.message, Toast.LENGTH_SHORT).show();
                            if (result.status.success) {
                                usernameField.setText(newUsername);
                                newUsernameField.setText("");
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
        }).start();
    }
}
