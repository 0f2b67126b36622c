/*
 * Binds the address list held by the receiver address screen to a ListView, reading the items
 * through the screen on every call instead of keeping its own list. Each row shows an address's
 * postcode, text and default marker. It also gets two click listeners: the name view selects the
 * address and the phone view opens it for editing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopReceiverAddressMgtView;

public final class ReceiverAddressAdapter extends BaseAdapter {
	final WeShopReceiverAddressMgtView view;
	BaseActivity activity;
	private LayoutInflater inflater;

	public ReceiverAddressAdapter(final WeShopReceiverAddressMgtView mgtView, final BaseActivity baseActivity) {
		super();
		this.view = mgtView;
		this.activity = baseActivity;
		this.inflater = LayoutInflater.from(baseActivity);
	}

	@Override
	public int getCount() {
		// The count and the items both come from the screen's current list, so they agree with
		// getView.
		return WeShopReceiverAddressMgtView.getAddressList(this.view).items.size();
	}

	@Override
	public Object getItem(final int position) {
		return WeShopReceiverAddressMgtView.getAddressList(this.view).items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View view, final ViewGroup viewGroup) {
		final ReceiverAddressViewHolder receiverAddressViewHolder;
		View inflate = view;
		// Any non-null convertView is expected to carry a ReceiverAddressViewHolder tag from an
		// earlier inflate.
		if (view == null) {
			inflate = this.inflater.inflate(R.layout.receiver_address_item, (ViewGroup) null);
			receiverAddressViewHolder = new ReceiverAddressViewHolder(this.view);
			receiverAddressViewHolder.nameText = (TextView) inflate.findViewById(R.id.address_name_text);
			receiverAddressViewHolder.phoneText = (TextView) inflate.findViewById(R.id.address_phone_text);
			receiverAddressViewHolder.postcodeText = (TextView) inflate.findViewById(R.id.address_postcode_text);
			receiverAddressViewHolder.addressText = (TextView) inflate.findViewById(R.id.address_text);
			receiverAddressViewHolder.defaultText = (TextView) inflate.findViewById(R.id.address_default_text);
			inflate.setTag((Object) receiverAddressViewHolder);
		} else {
			receiverAddressViewHolder = (ReceiverAddressViewHolder) inflate.getTag();
		}
		final ReceiverAddress receiverAddress = (ReceiverAddress) WeShopReceiverAddressMgtView.getAddressList(this.view).items.get(position);
		// The marker's visibility is set both ways because a recycled row may still show it from
		// another address.
		if (receiverAddress.isDefault) {
			receiverAddressViewHolder.defaultText.setVisibility(View.VISIBLE);
		} else {
			receiverAddressViewHolder.defaultText.setVisibility(View.GONE);
		}
		receiverAddressViewHolder.postcodeText.setText((CharSequence) receiverAddress.postCode);
		receiverAddressViewHolder.addressText.setText((CharSequence) receiverAddress.address);
		// Listeners are rebuilt on each bind with the current position; the name returns the
		// address to the caller and the phone opens the edit screen.
		receiverAddressViewHolder.nameText.setOnClickListener((View.OnClickListener) new ReceiverAddressSelectListener(this, position));
		receiverAddressViewHolder.phoneText.setOnClickListener((View.OnClickListener) new ReceiverAddressEditListener(this, position));
		return inflate;
	}
}
