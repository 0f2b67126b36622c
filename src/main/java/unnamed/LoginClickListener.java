/*
 * Checks the login form on a click and starts LoginRunnable on a new thread. The layout is kept
 * because the runnable reaches the activity through it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.zhui.client3335973.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
	final LoginLayout layout;
	private EditText usernameField;
	private EditText passwordField;
	
    LoginClickListener(LoginLayout layout, LoginActivity activity, EditText usernameField, EditText passwordField) {
        this.layout = layout;
    	this.usernameField = usernameField;
		this.passwordField = passwordField;
    }

    public final void onClick(View v) {
        String username = usernameField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        // Both values are trimmed first. The request only starts when neither is empty after
        // trimming; otherwise the click does nothing and shows nothing.
        if (!(username == null || password == null || username.equals("") || password.equals(""))) {
            new Thread(new LoginRunnable(this, username, password)).start();
        }
    }
}
