package cn.zhui.client3335973;

import android.app.Activity;
import android.os.Bundle;

import unnamed.UserInfoLayout;

/** My user info, with logout (or login and registration when logged out). */
public class UserInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UserInfoLayout builds the whole screen; the activity keeps no state of its own.
        setContentView(new UserInfoLayout(this, this));
    }
}
