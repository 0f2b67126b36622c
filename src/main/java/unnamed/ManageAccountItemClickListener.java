/*
 * Opens the account screen that matches a tapped row of the account list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zhui.client3335973.ChangePasswordActivity;
import cn.zhui.client3335973.ChangeUsernameActivity;
import cn.zhui.client3335973.LoginActivity;
import cn.zhui.client3335973.ManageAccountActivity;
import cn.zhui.client3335973.UserInfoActivity;

final class ManageAccountItemClickListener implements AdapterView.OnItemClickListener {
	private ManageAccountLayout layout;
	
	ManageAccountItemClickListener(final ManageAccountLayout layout, ManageAccountActivity manageAccountActivity) {
		this.layout = layout;
	}
	/**
	 * Positions follow the order of the four strings in ManageAccountLayout: 0 change username, 1
	 * change password, 2 login to switch accounts, 3 user info. Any other position leaves the
	 * intent without a target class.
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(this.layout.activity, ChangeUsernameActivity.class);
			break;
		case 1:
			intent.setClass(this.layout.activity, ChangePasswordActivity.class);
			break;
		case 2:
			intent.setClass(this.layout.activity, LoginActivity.class);
			break;
		case 3:
			intent.setClass(this.layout.activity, UserInfoActivity.class);
			break;
		default:
			break;
		}
		// Every target is started with the extra isExtends set to true.
		intent.putExtra("isExtends", true);
		this.layout.activity.startActivity(intent);
	}
}
