package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopPersonalCenterView;

/**
 * Opens a personal center menu item's action, then calls b on the center view with true.
 */
final class PersonalCenterMenuListener
implements View.OnClickListener
{
	private PersonalCenterHolder outer;
	private MenuItem2 item;
	
	PersonalCenterMenuListener(PersonalCenterHolder holder, MenuItem2 menuItem)
	{
		this.outer = holder;
		this.item = menuItem;
	}

	public final void onClick(View v)
	{
		ActionLauncher.launch(this.outer.context, this.item.action, null);
    	WeShopPersonalCenterView.b(this.outer.centerView, true);
	}
}
