package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

/**
 * Validates the address form in order and uploads it, stopping at the first missing field with a
 * toast.
 */
public final class ReceiverAddSubmitListener
implements View.OnClickListener
{
	final WeShopReceiverAddressAddView view;

	public ReceiverAddSubmitListener(WeShopReceiverAddressAddView wsraadview)
	{
		view = wsraadview;
	}

	public final void onClick(View v)
	{
		// An id of 0 means that level was never picked, so all three levels are required.
		if ((WeShopReceiverAddressAddView.e(view).provinceId == 0) || (WeShopReceiverAddressAddView.e(view).cityId == 0) || (WeShopReceiverAddressAddView.e(view).districtId == 0))
		{
			Toast.makeText(WeShopReceiverAddressAddView.a(view), R.string.choose_city, 0).show();			
		}
		else
		{
			if (WeShopReceiverAddressAddView.h(view).getText().length() == 0)
			{
				Toast.makeText(WeShopReceiverAddressAddView.a(view), R.string.write_address, 0).show();
			}
			else
			{
				// Each field is stored only after it passes its check, so an early stop leaves
				// later fields unchanged.
				WeShopReceiverAddressAddView.e(view).address = WeShopReceiverAddressAddView.h(view).getText().toString();
				if (WeShopReceiverAddressAddView.i(view).getText().length() == 0)
				{
					Toast.makeText(WeShopReceiverAddressAddView.a(view), R.string.write_receiver_name, 0).show();
				}
				else
				{
					WeShopReceiverAddressAddView.e(view).receiverName = WeShopReceiverAddressAddView.i(view).getText().toString();
					if (WeShopReceiverAddressAddView.j(view).getText().length() == 0)
					{
						Toast.makeText(WeShopReceiverAddressAddView.a(view), R.string.write_mobile, 0).show();
					}
					else
					{
						WeShopReceiverAddressAddView.e(view).mobileNumber = WeShopReceiverAddressAddView.j(view).getText().toString();
						if (WeShopReceiverAddressAddView.k(view).getText().length() == 0)
						{
							Toast.makeText(WeShopReceiverAddressAddView.a(view), R.string.write_ipost, 0).show();
						}
						else
						{
							WeShopReceiverAddressAddView.e(view).postCode = WeShopReceiverAddressAddView.k(view).getText().toString();
							// Full address is the three picked names and the street,
							// space-separated, for example "A B C street".
							WeShopReceiverAddressAddView.e(view).fullAddress = (WeShopReceiverAddressAddView.d(view).getText() +
																			" " +
																			WeShopReceiverAddressAddView.f(view).getText() +
																			" " +
																			WeShopReceiverAddressAddView.g(view).getText() +
																			" " +
																		WeShopReceiverAddressAddView.e(view).address);
							WeShopReceiverAddressAddView.e(view).isDefault = WeShopReceiverAddressAddView.l(view);	
							view.loadingDialog.show();
							// The network request runs on a worker thread; the dialog is dismissed
							// there.
							new Thread(new ReceiverAddUploadTask(this)).start();
						}						
					}					
				}				
			}
		}		
	}
}
