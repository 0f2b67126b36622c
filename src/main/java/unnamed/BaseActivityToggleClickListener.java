/*
 * On a click, asks BaseActivity to select the item at the index captured in the constructor,
 * passing true as the second argument.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.BaseActivity;

public final class BaseActivityToggleClickListener implements View.OnClickListener {

	private BaseActivity activity;
	private int index;

	public BaseActivityToggleClickListener(BaseActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public void onClick(View v) {
		this.activity.selectItem(this.index, true);
	}
}
