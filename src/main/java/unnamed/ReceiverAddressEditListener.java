/*
 * Opens the edit screen for the tapped address. The address goes in the "ReceiverInfo" extra, and
 * an ActionItem of type 200004 is attached, started with request code 60234.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopReceiverAddressMgtView;

import java.io.Serializable;

final class ReceiverAddressEditListener implements View.OnClickListener {
	private ReceiverAddressAdapter adapter;
	private int position;

	ReceiverAddressEditListener(final ReceiverAddressAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		WeShopReceiverAddressMgtView.getProgressDialog(this.adapter.view).show();
		final Intent intent = new Intent(this.adapter.activity, BaseActivity.class);
		intent.putExtra("ReceiverInfo", (Serializable) WeShopReceiverAddressMgtView.getAddressList(this.adapter.view).items.get(this.position));
		final ActionItem actionItem = new ActionItem();
		actionItem.type = 200004;
		intent.putExtra("ActionItem", actionItem);
		// The progress dialog is shown and dismissed within one click because
		// startActivityForResult returns without waiting.
		this.adapter.activity.startActivityForResult(intent, 60234);
		WeShopReceiverAddressMgtView.getProgressDialog(this.adapter.view).dismiss();
	}
}
