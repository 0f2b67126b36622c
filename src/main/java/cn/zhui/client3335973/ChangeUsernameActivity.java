/*
 * Shows the user-name form from ChangeUsernameLayout. Once the layout is set, its old-name field
 * is filled with the "username" from the "login" preferences, or left empty when none is stored.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import unnamed.ChangeUsernameLayout;

/** Change the user name: the current one is shown, the new one entered. */
public class ChangeUsernameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ChangeUsernameLayout(this, this));
        ((EditText) findViewById(R.id.old_username_edit_text))
                .setText(getSharedPreferences("login", 0).getString("username", ""));
    }

    public void showTitle(String title, View right) {
        setTitle(title);
    }
}
