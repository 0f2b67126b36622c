/*
 * Opens LocalSettingsActivity from the option list adapter's activity when the attached view is
 * clicked; the clicked view itself is not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.LocalSettingsActivity;

final class OpenSettingsClickListener implements View.OnClickListener {
	/** optionListAdapter, 选项列表适配器 */
	private OptionListAdapter host;
	
	/** 通过选项列表适配器构造点击监听器 */
	OpenSettingsClickListener(OptionListAdapter host) {
		this.host = host;
	}

	/** @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public final void onClick(View v) {
		// 打开本地设置页面
		Intent settingsIntent = new Intent(this.host.activity, LocalSettingsActivity.class);
		this.host.activity.startActivity(settingsIntent);
	}
}
