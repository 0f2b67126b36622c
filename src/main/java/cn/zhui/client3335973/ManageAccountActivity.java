package cn.zhui.client3335973;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import unnamed.ManageAccountLayout;

/** The account menu: change user name, change password, switch account, my user info. */
public class ManageAccountActivity extends Activity {
    /**
     * Not assigned in this class, so it stays null until something else sets it.
     */
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ManageAccountLayout(this, this));
    }

    /**
     * Only the title is set; the right-hand view is not used.
     */
    public void showTitle(String title, View right) {
        setTitle(title);
    }
}
