/*
 * On each click of the attached view, calls selectItem on BaseActivity with true and with the
 * index fixed at construction.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.BaseActivity;

public final class BaseActivityActionClickListener implements
		View.OnClickListener {

	private BaseActivity activity;
	private int index;

	public BaseActivityActionClickListener(BaseActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public void onClick(View v) {
		this.activity.selectItem(this.index, true);
	}
}
