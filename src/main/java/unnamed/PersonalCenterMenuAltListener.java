package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopPersonalCenterView;

/**
 * Same behaviour as PersonalCenterMenuListener: launches the item action, then refreshes the
 * center's info.
 */
final class PersonalCenterMenuAltListener
implements View.OnClickListener
{
	private PersonalCenterAdapter adapter;
	private MenuItem2 item;
	
	PersonalCenterMenuAltListener(PersonalCenterAdapter adapter, MenuItem2 menuItem)
	{
		this.adapter = adapter;
		this.item = menuItem;
	}

	public final void onClick(View v)
	{
		ActionLauncher.launch(this.adapter.context, this.item.action, null);
    	WeShopPersonalCenterView.refreshInfo(this.adapter.centerView, true);
	}
}
