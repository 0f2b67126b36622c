/*
 * Sends the old and new password to the passport edit endpoint off the UI thread and posts the
 * server's message back through the activity's handler. On success it clears the saved password
 * and closes the screen.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.zhui.client3335973.ChangePasswordActivity;

import java.net.URLEncoder;

final class ChangePasswordRunnable implements Runnable {

    final ChangePasswordClickListener owner;

    ChangePasswordRunnable(ChangePasswordClickListener owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            String oldPassWord = owner.oldPasswordField.getText().toString();
            String newPassWord = owner.newPasswordField.getText().toString();
            
            ChangePasswordActivity activity = owner.layout.activity;
            // The passwords go in the POST body, not in the address that logs record.
            String url = UrlBuilder.getBaseUrl(activity, "") + "/passport/UserPswEdit." + UrlBuilder.extension;
            String form = "OldPassWord=" + URLEncoder.encode(oldPassWord) +
                "&NewPassWord=" + URLEncoder.encode(newPassWord) +
                UrlBuilder.getCommonParams(activity);
            // The form holds the URL-encoded fields followed by UrlBuilder's common parameters;
            // the reply is wrapped so its status gives a message and a success flag.
            ResponseWrapper result = new ResponseWrapper(HttpClient.request(activity, url, form));
            
            // The message is posted before the success check, so it shows for both success and
            // failure.
            ChangePasswordActivity.getHandler(owner.layout.activity).post(new ChangePasswordMessageRunnable(this, result.status.message));
            if (result.status.success) {
                // Only the password entry of the "login" file is blanked; other entries in that
                // file stay.
                SharedPreferences.Editor editor = owner.layout.activity.getSharedPreferences("login", 0).edit();
                editor.putString("password", "");
                editor.commit();
                owner.layout.activity.finish();
            }
        } catch (Exception e) {
            // Any exception, from reading the fields through the request to reading the reply, is
            // posted as ChangePasswordErrorRunnable rather than ending the thread.
            ChangePasswordActivity.getHandler(owner.layout.activity).post(new ChangePasswordErrorRunnable(this, e));
        }
    }
    
}
