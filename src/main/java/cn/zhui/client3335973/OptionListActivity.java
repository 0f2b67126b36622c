package cn.zhui.client3335973;

import android.app.Activity;

/** TEMPORARY compile placeholder (not to be committed). */
public class OptionListActivity extends Activity {
}
