/*
 * Builds the change-password screen. It inflates the layout into this view, finds the old and new
 * password fields, and gives both fields to the listener on the submit text view, which starts
 * ChangePasswordRunnable on a click. The activity stays in a field so the runnable can reach it
 * through this layout.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.ChangePasswordActivity;
import cn.zhui.client3335973.R;

public final class ChangePasswordLayout extends RelativeLayout {

    final ChangePasswordActivity activity;

    public ChangePasswordLayout(ChangePasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
        inflate(context, R.layout.changepassword_activity, this);
        EditText oldPasswordEditText = (EditText) findViewById(R.id.old_password_edit_text);
		EditText newPasswordEditText = (EditText) findViewById(R.id.new_password_edit_text);
        ((TextView) findViewById(R.id.change_password_text_view)).setOnClickListener(new ChangePasswordClickListener(this, activity, oldPasswordEditText, newPasswordEditText));
        // The title is set only after inflation, once the screen's views exist.
        activity.showTitle(getResources().getString(R.string.change_password_title), null);
    }
    
}
