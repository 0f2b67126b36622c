/*
 * Inflates the title bar layout into this view and exposes its back button and title text as
 * public fields, so callers can set the text and the back button's behavior.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;

public final class TitleBarLayout extends LinearLayout {
    public TextView titleText;
    public View backButton;

    public TitleBarLayout(BaseActivity activity, Context context) {
        super(context);
        inflate(context, R.layout.titlebar, this);
        backButton = findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.text);
    }
}
