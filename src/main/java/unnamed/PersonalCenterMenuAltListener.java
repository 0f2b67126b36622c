package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopPersonalCenterView;

/**
 * Same behaviour as PersonalCenterMenuListener: launches the item action, then calls b on the
 * center view with true.
 */
final class PersonalCenterMenuAltListener
implements View.OnClickListener
{
	private PersonalCenterHolder outer;
	private MenuItem2 item;
	
	PersonalCenterMenuAltListener(PersonalCenterHolder holder, MenuItem2 menuItem)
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
