/*
 * Builds the login screen. It inflates its layout into this view, finds the username and password
 * fields, and passes both to LoginClickListener on the login text view. The activity is kept for
 * LoginRunnable, which reaches it through this layout.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.LoginActivity;
import cn.zhui.client3335973.R;

public final class LoginLayout extends RelativeLayout {
	final LoginActivity activity;

    public LoginLayout(LoginActivity activity, Context context) {
        super(context);
		this.activity = activity;
        inflate(context, R.layout.login_activity, this);
        EditText usernameEditText = (EditText) findViewById(R.id.username_edit_text);
		EditText passwordEditText = (EditText) findViewById(R.id.password_edit_text);
        ((TextView) findViewById(R.id.login_text_view)).setOnClickListener(new LoginClickListener(this, activity, usernameEditText, passwordEditText));
        // The title is set after inflation, using the login_title string.
        activity.showTitle(getResources().getString(R.string.login_title), null);
    }
}
