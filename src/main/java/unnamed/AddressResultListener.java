/*
 * Handles the result of the address screen opened with request code 60234, acting only on result
 * codes 10002 or 10003. It fills the cart's receiver rows from the returned ReceiverAddress and
 * stores the receiver id and the receiver itself on the cart, which checkout later submits. When
 * the receiver's id differs from the one freight was last computed for, it starts FreightTask on a
 * new thread.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopOrderCartView;

public final class AddressResultListener implements ActivityResultListener {
    final WeShopOrderCartView view;

    public AddressResultListener(WeShopOrderCartView view) {
        this.view = view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 60234 && (resultCode == 10002 || resultCode == 10003)) {
            // A result without a ReceiverInfo extra gives null here and leaves the cart unchanged.
            ReceiverAddress receiver = (ReceiverAddress) data.getSerializableExtra("ReceiverInfo");
            if (receiver != null) {
                WeShopOrderCartView.getReceiverNameView(this.view).setVisibility(View.VISIBLE);
                WeShopOrderCartView.getReceiverAddressView(this.view).setVisibility(View.VISIBLE);
                WeShopOrderCartView.getAddAddressView(this.view).setVisibility(View.GONE);
                String label = WeShopOrderCartView.getActivity(this.view).getResources().getString(R.string.weshop_shop_home_orderby);
                // The mobile number takes precedence over the phone number. If both are empty, the
                // name row keeps its previous text, though the rows are still made visible above.
                if (!receiver.mobileNumber.equals("")) {
                    WeShopOrderCartView.getReceiverNameView(this.view).setText(label + " " + receiver.receiverName + "  " + receiver.mobileNumber);
                } else if (!receiver.phoneNumber.equals("")) {
                    WeShopOrderCartView.getReceiverNameView(this.view).setText(label + " " + receiver.receiverName + "  " + receiver.phoneNumber);
                }
                WeShopOrderCartView.getReceiverAddressView(this.view).setText(receiver.address);
                WeShopOrderCartView.setReceiverId(this.view, (long) receiver.id);
                WeShopOrderCartView.getCartInfo(this.view).receiver = receiver;
                WeShopOrderCartView.getCartInfo(this.view).hasReceiver = true;
                // recalculate freight only when the receiver has changed
                if (WeShopOrderCartView.getFreightReceiverId(this.view) != receiver.id) {
                    // The id is recorded before the request starts, so a repeated result for the
                    // same receiver does not start a second calculation, even while the first is
                    // still running.
                    WeShopOrderCartView.setFreightReceiverId(this.view, receiver.id);
                    new Thread(new FreightTask(this, receiver)).start();
                }
            }
        }
    }
}
