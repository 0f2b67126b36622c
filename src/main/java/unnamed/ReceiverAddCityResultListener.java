/*
 * Copies the region path returned by the screen that ReceiverAddCityLoadTask opens into the
 * address form. Only request code 60234 with result code 10000 is handled. The preCity list is
 * stored on the view, and its entries 0, 1 and 2 set the province, city and district text and ids,
 * in that order.
 */
package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

public final class ReceiverAddCityResultListener
implements ActivityResultListener
{
	private WeShopReceiverAddressAddView view;
	
	public ReceiverAddCityResultListener(WeShopReceiverAddressAddView addressView)
	{
		view = addressView;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if ((requestCode == 60234) && (resultCode == 10000))
		{
			WeShopReceiverAddressAddView.setCityPath(view, data.getParcelableArrayListExtra("preCity"));
			// A null or empty list changes no text or id. A shorter list fills only its leading
			// levels: for example, two entries set province and city but keep the previous
			// district text and districtId.
			if ((WeShopReceiverAddressAddView.getCityPath(view) != null) && (WeShopReceiverAddressAddView.getCityPath(view).size() > 0))
			{
				WeShopReceiverAddressAddView.getProvinceView(view).setText(((CityItem)WeShopReceiverAddressAddView.getCityPath(view).get(0)).name);
				WeShopReceiverAddressAddView.getAddress(view).provinceId = ((CityItem)WeShopReceiverAddressAddView.getCityPath(view).get(0)).id;
				if (WeShopReceiverAddressAddView.getCityPath(view).size() > 1)
				{
					WeShopReceiverAddressAddView.getCityView(view).setText(((CityItem)WeShopReceiverAddressAddView.getCityPath(view).get(1)).name);
					WeShopReceiverAddressAddView.getAddress(view).cityId = ((CityItem)WeShopReceiverAddressAddView.getCityPath(view).get(1)).id;
					if (WeShopReceiverAddressAddView.getCityPath(view).size() > 2)
					{
						WeShopReceiverAddressAddView.getDistrictView(view).setText(((CityItem)WeShopReceiverAddressAddView.getCityPath(view).get(2)).name);
						WeShopReceiverAddressAddView.getAddress(view).districtId = ((CityItem)WeShopReceiverAddressAddView.getCityPath(view).get(2)).id;
					}
				}							
			}		
		}
	}
}
