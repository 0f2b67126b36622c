/*
 * Opens BaseActivity in modify mode for the address shown in the detail view. It passes IsModify
 * true, the address as ReceiverInfo and an ActionItem of type 213, and uses request code 60234.
 * The progress dialog is shown and dismissed within the same click, around the launch call.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopReceiverAddressDetailView;

public final class ReceiverDetailEditListener
implements View.OnClickListener
{
	private WeShopReceiverAddressDetailView view;

	public ReceiverDetailEditListener(WeShopReceiverAddressDetailView view)
	{
		this.view = view;
	}

	public final void onClick(View v)
	{      
  	  WeShopReceiverAddressDetailView.getProgressDialog(view).show();
        Intent intent = new Intent(WeShopReceiverAddressDetailView.getActivity(view), BaseActivity.class);
        intent.putExtra("IsModify", true);
  		intent.putExtra("ReceiverInfo", WeShopReceiverAddressDetailView.getAddress(view));
  		ActionItem actionItem = new ActionItem();
  		actionItem.type = 213;
  		intent.putExtra("ActionItem", actionItem);
  		WeShopReceiverAddressDetailView.getActivity(view).startActivityForResult(intent, 60234); 
  		WeShopReceiverAddressDetailView.getProgressDialog(view).dismiss(); 
	}
}
