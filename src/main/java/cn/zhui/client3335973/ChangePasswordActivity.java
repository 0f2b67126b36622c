/*
 * Shows the password-change form that ChangePasswordLayout builds from this activity. The static
 * getHandler hands the Handler created with the activity to outside code that needs to post work
 * to it.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import unnamed.ChangePasswordLayout;

/** Change the password: the current one and the new one. */
public class ChangePasswordActivity extends Activity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ChangePasswordLayout(this, this));
    }

    public void showTitle(String title, View right) {
        setTitle(title);
    }

    public static Handler getHandler(ChangePasswordActivity activity) {
        return activity.handler;
    }
}
