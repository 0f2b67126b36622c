/*
 * Registration screen whose form is built entirely by RegFormView; setHeader sets only the title.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import unnamed.RegFormView;

/** Register an account: user name, password, e-mail and mobile. */
public class RegActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new RegFormView(this, this));
    }

    /**
     * The right-hand view argument is ignored.
     */
    public void setHeader(String title, View right) {
        setTitle(title);
    }
}
