/*
 * Builds the account management screen. It inflates a shared list layout, stores its ListView in
 * the activity's listView field, fills it with four fixed text rows and attaches
 * ManageAccountItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zhui.client3335973.ManageAccountActivity;
import cn.zhui.client3335973.R;

public final class ManageAccountLayout extends RelativeLayout {
    final ManageAccountActivity activity;

    public ManageAccountLayout(ManageAccountActivity activity, Context context) {
        super(context);
        this.activity = activity;
        inflate(context, R.layout.common_list_activity, this);
        activity.listView = (ListView) findViewById(R.id.common_list_view);
        activity.listView.setDividerHeight(1);
        // The order of these four strings is the position order the click listener switches on, so
        // reordering them changes which screen each row opens.
        activity.listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, new String[]{activity.getString(R.string.cahngeusername_text), activity.getString(R.string.changepassword_text), activity.getString(R.string.changeaccount_text), activity.getString(R.string.check_my_userinfo)}));
        activity.listView.setOnItemClickListener(new ManageAccountItemClickListener(this, activity));
        // The title is set after the list is ready, using the manage_account string.
        activity.showTitle(getResources().getString(R.string.manage_account), null);
    }
    
}
