/*
 * Builds the user info screen in code: a vertical column with 24-pixel padding, holding the saved
 * user name and a logout button. The column is added at full width and wrapped height, and the
 * activity's title is set.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.UserInfoActivity;

/** My user info: the account's user name and the logout button (login or register when logged out). */
public final class UserInfoLayout extends RelativeLayout {
    final UserInfoActivity activity;

    public UserInfoLayout(UserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(24, 24, 24, 24);
        TextView name = new TextView(context);
        name.setTextSize(18);
        // The name comes from the login preferences, so it is empty when no user name has been
        // saved.
        name.setText(activity.getSharedPreferences("login", 0).getString("username", ""));
        column.addView(name);
        Button logout = new Button(context);
        logout.setText(R.string.option_logout);
        // The login string is read once, when the layout is built. A later change to
        // UrlBuilder.loginString does not change what this listener holds.
        logout.setOnClickListener(new LogoutClickListener(this, activity, UrlBuilder.loginString));
        column.addView(logout);
        addView(column, new LayoutParams(-1, -2));
        activity.setTitle(R.string.check_my_userinfo);
    }
}
