/*
 * Validates the add-address form on click and, once every check passes, hands the filled
 * ReceiverAddress to ReceiverAddUploadTask on a new thread. The checks run in a fixed order and
 * stop at the first failure with a toast: region ids, street, receiver name, mobile, then post
 * code. Each passing text field is copied into the shared address object before the next check, so
 * a later failure leaves the earlier fields already written.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

public final class ReceiverAddSubmitListener
implements View.OnClickListener
{
	final WeShopReceiverAddressAddView view;

	public ReceiverAddSubmitListener(WeShopReceiverAddressAddView addressView)
	{
		view = addressView;
	}

	public final void onClick(View v)
	{
		// Any region id still 0 stops the submit with the choose_city toast.
		// ReceiverAddCityResultListener is what sets these ids.
		if ((WeShopReceiverAddressAddView.getAddress(view).provinceId == 0) || (WeShopReceiverAddressAddView.getAddress(view).cityId == 0) || (WeShopReceiverAddressAddView.getAddress(view).districtId == 0))
		{
			Toast.makeText(WeShopReceiverAddressAddView.getActivity(view), R.string.choose_city, Toast.LENGTH_SHORT).show();			
		}
		else
		{
			if (WeShopReceiverAddressAddView.getStreetEdit(view).getText().length() == 0)
			{
				Toast.makeText(WeShopReceiverAddressAddView.getActivity(view), R.string.write_address, Toast.LENGTH_SHORT).show();
			}
			else
			{
				WeShopReceiverAddressAddView.getAddress(view).address = WeShopReceiverAddressAddView.getStreetEdit(view).getText().toString();
				if (WeShopReceiverAddressAddView.getNameEdit(view).getText().length() == 0)
				{
					Toast.makeText(WeShopReceiverAddressAddView.getActivity(view), R.string.write_receiver_name, Toast.LENGTH_SHORT).show();
				}
				else
				{
					WeShopReceiverAddressAddView.getAddress(view).receiverName = WeShopReceiverAddressAddView.getNameEdit(view).getText().toString();
					if (WeShopReceiverAddressAddView.getMobileEdit(view).getText().length() == 0)
					{
						Toast.makeText(WeShopReceiverAddressAddView.getActivity(view), R.string.write_mobile, Toast.LENGTH_SHORT).show();
					}
					else
					{
						WeShopReceiverAddressAddView.getAddress(view).mobileNumber = WeShopReceiverAddressAddView.getMobileEdit(view).getText().toString();
						if (WeShopReceiverAddressAddView.getPostCodeEdit(view).getText().length() == 0)
						{
							Toast.makeText(WeShopReceiverAddressAddView.getActivity(view), R.string.write_ipost, Toast.LENGTH_SHORT).show();
						}
						else
						{
							WeShopReceiverAddressAddView.getAddress(view).postCode = WeShopReceiverAddressAddView.getPostCodeEdit(view).getText().toString();
							// Joins the province, city and district text and the street with
							// single spaces: province A, city B, district C and street D give "A B
							// C D".
							WeShopReceiverAddressAddView.getAddress(view).fullAddress = (WeShopReceiverAddressAddView.getProvinceView(view).getText() +
																			" " +
																			WeShopReceiverAddressAddView.getCityView(view).getText() +
																			" " +
																			WeShopReceiverAddressAddView.getDistrictView(view).getText() +
																			" " +
																		WeShopReceiverAddressAddView.getAddress(view).address);
							WeShopReceiverAddressAddView.getAddress(view).isDefault = WeShopReceiverAddressAddView.isDefaultChecked(view);	
							// The dialog shown here is dismissed by ReceiverAddUploadTask on both
							// its normal and exception paths.
							view.loadingDialog.show();
							new Thread(new ReceiverAddUploadTask(this)).start();
						}						
					}					
				}				
			}
		}		
	}
}
