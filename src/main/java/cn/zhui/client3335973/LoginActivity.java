/*
 * Login screen whose whole interface is built by LoginLayout, which receives this activity twice.
 * The activity keeps only a main-thread Handler, which other classes reach through the static
 * getHandler, and a title setter.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import unnamed.LoginLayout;

/** Log in with user name and password. */
public class LoginActivity extends Activity {
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new LoginLayout(this, this));
    }

    /**
     * Only the title is applied; the right-hand view argument is ignored.
     */
    public void showTitle(String title, View right) {
        setTitle(title);
    }

    public static Handler getHandler(LoginActivity activity) {
        return activity.handler;
    }
}
