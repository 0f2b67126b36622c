/*
 * Returns the tapped address to the screen that opened this one as the "ReceiverInfo" extra with
 * result code 10002, then finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.view.WeShopReceiverAddressMgtView;

import java.io.Serializable;

final class ReceiverAddressSelectListener implements View.OnClickListener {
	private ReceiverAddressAdapter adapter;
	private int position;

	ReceiverAddressSelectListener(final ReceiverAddressAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		WeShopReceiverAddressMgtView.getProgressDialog(this.adapter.view).show();
		final Intent intent = new Intent();
		intent.putExtra("ReceiverInfo", (Serializable) WeShopReceiverAddressMgtView.getAddressList(this.adapter.view).items.get(this.position));
		// The result has to be set before finish, because finish delivers whatever result is set
		// at that moment.
		this.adapter.activity.setResult(10002, intent);
		this.adapter.activity.finish();
		WeShopReceiverAddressMgtView.getProgressDialog(this.adapter.view).dismiss();
	}
}
