package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.view.WeShopOrderSubmitView;

/** Takes the receiver picked for the single-item order form and asks for its coupon and freight totals. */
public final class SubmitReceiverResultListener implements ActivityResultListener {
    final WeShopOrderSubmitView view;

    public SubmitReceiverResultListener(WeShopOrderSubmitView view) {
        this.view = view;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to request 60234 with result 10002 or 10003; anything else leaves the form
        // as it is.
        if (requestCode == 60234 && (resultCode == 10002 || resultCode == 10003)) {
            ReceiverAddress receiver = (ReceiverAddress) data.getSerializableExtra("ReceiverInfo");
            if (receiver != null) {
                // The receiver is set on the view before the totals fetch starts off the UI
                // thread. A missing extra is ignored.
                WeShopOrderSubmitView.setReceiver(this.view, receiver);
                new Thread(new ReceiverFreightTask(this, receiver)).start();
            }
        }
    }
}
