/*
 * Runs off the UI thread after ReceiverAddSubmitListener has validated the form and shown the
 * loading dialog. Both save paths end the same way. On success it sets a result carrying the
 * address as ReceiverInfo and finishes the activity. A rejected save posts the server message to
 * the view's handler. The dialog is dismissed afterwards; an exception dismisses it and posts the
 * networkerror text instead.
 */
package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;

import java.net.URLEncoder;

/**
 * Saves the address: outside modify mode it builds an add request, otherwise it calls saveReceiver.
 */
final class ReceiverAddUploadTask
implements Runnable
{
	final ReceiverAddSubmitListener outer;

	ReceiverAddUploadTask( ReceiverAddSubmitListener parent)
	{
		outer = parent;
	}

	public final void run()
	{
		try
		{			
			if (!WeShopReceiverAddressAddView.isModify(outer.view))
			{
				BaseActivity activity = WeShopReceiverAddressAddView.getActivity(outer.view);
				ReceiverAddress receiverAddress = WeShopReceiverAddressAddView.getAddress(outer.view);
				// Only postCode, address, receiverName and mobileNumber are URL-encoded. The ids,
				// areaCode, the phone fields and the IsDefault boolean are appended as they are,
				// so a true flag becomes IsDefault=true.
				String str = UrlBuilder.getBaseUrl(activity, "") + "/weshop/user/WsReceiverAdd." + UrlBuilder.extension + "?Province=" + receiverAddress.provinceId + 
						"&City=" + receiverAddress.cityId + "&District=" + receiverAddress.districtId + "&postCode=" + URLEncoder.encode(receiverAddress.postCode) + 
						"&address=" + URLEncoder.encode(receiverAddress.address) + "&receiverName=" + URLEncoder.encode(receiverAddress.receiverName) + 
						"&mobileNumber=" + URLEncoder.encode(receiverAddress.mobileNumber) + "&areaCode=" + receiverAddress.areaCode +
						"&phoneNumber=" + receiverAddress.phoneNumber + "&phoneExt=" + receiverAddress.phoneExt + "&IsDefault=" + 
						receiverAddress.isDefault + UrlBuilder.getCommonParams(activity);
				ReceiverSaveResult saveResult = new ReceiverSaveResult(HttpClient.request(activity, str, 0, true, false));
				if (saveResult.status.success) 
				{
		    		Intent intent = new Intent();
		    		// The id from the server is written into the address before it is returned, so
		    		// the caller receives the saved record with its id. Result code 10003 is set
		    		// on this add path, and 10001 on the modify path below.
		    		WeShopReceiverAddressAddView.getAddress(outer.view).id = saveResult.addressId;
		    		intent.putExtra("ReceiverInfo", WeShopReceiverAddressAddView.getAddress(outer.view));
		    		WeShopReceiverAddressAddView.getActivity(outer.view).setResult(10003, intent);
		    		WeShopReceiverAddressAddView.getActivity(outer.view).finish();
				} else{
					WeShopReceiverAddressAddView.getHandler(outer.view).post(new ReceiverAddFailRunnable(this, saveResult));
				}
			}
			else
			{
				ApiResult apiResult = ApiClient.saveReceiver(WeShopReceiverAddressAddView.getActivity(outer.view), WeShopReceiverAddressAddView.getAddress(outer.view));
				if (apiResult.success) 
				{
		    		Intent intent = new Intent();
		    		intent.putExtra("ReceiverInfo", WeShopReceiverAddressAddView.getAddress(outer.view));
		    		WeShopReceiverAddressAddView.getActivity(outer.view).setResult(10001, intent);
		    		WeShopReceiverAddressAddView.getActivity(outer.view).finish();
				} else 
				{
					WeShopReceiverAddressAddView.getHandler(outer.view).post(new ReceiverAddEditFailRunnable(this, apiResult));
				}
			}			
			outer.view.loadingDialog.dismiss();
		}
		catch (Exception e)
		{
			outer.view.loadingDialog.dismiss();
			e.printStackTrace();
			WeShopReceiverAddressAddView.getHandler(outer.view).post(new Runnable() { public void run() {
				WeShopReceiverAddressAddView.showMessage(outer.view, WeShopReceiverAddressAddView.getActivity(outer.view), WeShopReceiverAddressAddView.getActivity(outer.view).getString(R.string.networkerror));
			} });
		}
	}
}
