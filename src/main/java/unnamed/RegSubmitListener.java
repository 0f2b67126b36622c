/*
 * On click, reads and trims the four registration fields and starts a RegTask on a new thread when
 * username and password are both non-empty. Email and phone may be empty.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.zhui.client3335973.RegActivity;

final class RegSubmitListener implements View.OnClickListener {
	final RegFormView owner;
	private EditText usernameInput;
	private EditText passwordInput;
	private EditText emailInput;
	private EditText phoneInput;

	RegSubmitListener(RegFormView owner, RegActivity activity,
			EditText usernameInput, EditText passwordInput,
			EditText emailInput, EditText phoneInput) {
		this.owner = owner;
		this.usernameInput = usernameInput;
		this.passwordInput = passwordInput;
		this.emailInput = emailInput;
		this.phoneInput = phoneInput;
	}

	public final void onClick(View view) {
		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String email = emailInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		// Whitespace-only input trims to empty, so a password of "  " starts no request.
		if (username != null && password != null && !username.equals("")
				&& !password.equals("")) {
			(new Thread(new RegTask(this, username, password, email, phone)))
					.start();
		}
	}
}
