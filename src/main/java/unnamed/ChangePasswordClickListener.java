/*
 * Starts the password change on a new thread for each click. The layout and both input fields are
 * kept in fields because ChangePasswordRunnable reads the entered text, and reaches the activity,
 * through this listener.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.zhui.client3335973.ChangePasswordActivity;

final class ChangePasswordClickListener implements View.OnClickListener {
	final ChangePasswordLayout layout;
	final EditText oldPasswordField;
    final EditText newPasswordField;

    ChangePasswordClickListener(ChangePasswordLayout layout, ChangePasswordActivity activity, EditText oldPasswordField, EditText newPasswordField) {
        this.layout = layout;
		this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
    }

    public final void onClick(View v) {
        new Thread(new ChangePasswordRunnable(this)).start();
    }
}
