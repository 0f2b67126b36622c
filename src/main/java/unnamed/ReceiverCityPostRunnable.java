/*
 * Posted by ReceiverAddCityLoadTask when the city list request reports failure. Shows that
 * CityListInfo's status message through the address view's showMessage and the view's activity.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

final class ReceiverCityPostRunnable
implements Runnable
{
	private ReceiverAddCityLoadTask parent;
	private CityListInfo cityList;
	
	ReceiverCityPostRunnable(ReceiverAddCityLoadTask task, CityListInfo cityListInfo)
	{
		this.parent = task;
		this.cityList = cityListInfo;
	}

	public final void run()
	{
		WeShopReceiverAddressAddView.showMessage(parent.outer.view,
				WeShopReceiverAddressAddView.getActivity(parent.outer.view), this.cityList.status.message);
	}
}
