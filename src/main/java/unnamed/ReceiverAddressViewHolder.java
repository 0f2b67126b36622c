/*
 * Caches the five text views of an address row so ReceiverAddressAdapter looks them up only once
 * per inflate; the constructor argument is not stored.
 */
package unnamed;

import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopReceiverAddressMgtView;

public final class ReceiverAddressViewHolder {
	TextView nameText;
	TextView phoneText;
	TextView addressText;
	TextView postcodeText;
	TextView defaultText;

	ReceiverAddressViewHolder(final WeShopReceiverAddressMgtView weShopReceiverAddressMgtView) {
		super();
	}
}
