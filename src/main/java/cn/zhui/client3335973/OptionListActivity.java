package cn.zhui.client3335973;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.OptionItem;
import unnamed.OptionListAdapter;
import unnamed.OptionListLayout;

/** The options list: local settings, account, update check and logout. */
public class OptionListActivity extends Activity {
    public ListView listView;
    /** Set when the account row (icon_menu1) is left out, so the later rows skip its icon. */
    public boolean shiftIcons;
    public Handler handler = new Handler();
    /** Sent back with result 10099 after a logout. */
    public boolean isFromUserInfo;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.options_text);
        // False when the extra is missing.
        isFromUserInfo = getIntent().getBooleanExtra("isFromUserInfo", false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.state_loading));
        progressDialog.setCancelable(false);
        setContentView(new OptionListLayout(this, this));
    }

    public static ProgressDialog getProgressDialog(OptionListActivity a) {
        return a.progressDialog;
    }

    /** Fills the list; the row's type picks its click target in OptionListAdapter. */
    public static void initListView(OptionListActivity a) {
        ArrayList<OptionItem> items = new ArrayList<OptionItem>();
        items.add(new OptionItem(a, a.getString(R.string.option_settings), 1));
        // Without this extra, the account row is shown.
        if (a.getIntent().getBooleanExtra("HideAccount", false)) {
            a.shiftIcons = true;
        } else {
            items.add(new OptionItem(a, a.getString(R.string.manage_account), 2));
        }
        items.add(new OptionItem(a, a.getString(R.string.option_update), 3));
        items.add(new OptionItem(a, a.getString(R.string.option_logout), 4));
        // listView must be non-null when this is called.
        a.listView.setAdapter(new OptionListAdapter(a, a, items));
    }
}
