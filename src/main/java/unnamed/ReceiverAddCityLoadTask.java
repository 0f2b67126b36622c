/*
 * Worker-thread body that fetches the city list for the address form and acts on the answer. A
 * failed status posts ReceiverCityPostRunnable with the server message to the view's handler, and
 * a successful list with no children posts ReceiverAddDelayRunnable. A list with children opens
 * BaseActivity with that list, level 0 and an ActionItem of type 200005, using request code 60234,
 * which ReceiverAddCityResultListener checks. The loading dialog is dismissed on every path,
 * exceptions included.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

final class ReceiverAddCityLoadTask
implements Runnable
{
	final ReceiverAddCityClickListener outer;

	ReceiverAddCityLoadTask( ReceiverAddCityClickListener parent)
	{
		outer = parent;
	}

	public final void run()
	{
		try
		{
			CityListInfo cityListInfo = ApiClient.fetchCities(WeShopReceiverAddressAddView.getActivity(outer.view), 1);
			if (!cityListInfo.status.success)
			{
	        	WeShopReceiverAddressAddView.getHandler(outer.view).post(new ReceiverCityPostRunnable(this, cityListInfo));
			}
			else
			{
				if (!cityListInfo.hasChildren)
				{
					WeShopReceiverAddressAddView.getHandler(outer.view).post(new ReceiverAddDelayRunnable(this));
				}
				else
				{
		    		Intent intent = new Intent(WeShopReceiverAddressAddView.getActivity(outer.view), BaseActivity.class);
		    		Bundle bundle = new Bundle();
		    		bundle.putSerializable("cityListInfo", cityListInfo);
		    		bundle.putInt("level", 0);
		    		intent.putExtras(bundle);
		    		ActionItem actionItem = new ActionItem();
		    		actionItem.type = 200005;
		    		intent.putExtra("ActionItem", actionItem);
		    		WeShopReceiverAddressAddView.getActivity(outer.view).startActivityForResult(intent, 60234);	
				}	
			}
			outer.view.loadingDialog.dismiss();
		}
		catch (Exception e)
		{
			outer.view.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}
}
