/*
 * Builds the change-username screen. It inflates its layout into this view, finds the old and new
 * username fields, and hands both to ChangeUsernameClickListener on the submit text view. The
 * activity stays in a field so code reached through this layout can use it.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.ChangeUsernameActivity;
import cn.zhui.client3335973.R;

public final class ChangeUsernameLayout extends RelativeLayout {
    final ChangeUsernameActivity activity;

    public ChangeUsernameLayout(ChangeUsernameActivity activity, Context context) {
        super(context);
        this.activity = activity;
        inflate(context, R.layout.change_username_activity, this);
        EditText usernameEditText = (EditText) findViewById(R.id.old_username_edit_text);
        EditText newUsernameEditText = (EditText) findViewById(R.id.new_username_edit_text);
        ((TextView) findViewById(R.id.change_username_text_view)).setOnClickListener(new ChangeUsernameClickListener(this, activity, usernameEditText, newUsernameEditText));
        // The title is shown after inflation, using the change_username_title string.
        activity.showTitle(getResources().getString(R.string.change_username_title), null);
    }
}
