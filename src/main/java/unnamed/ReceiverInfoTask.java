/*
 * Fetches the saved receiver details off the UI thread, then opens the address screen with them,
 * using action type 210 and request code 60234; AddressResultListener handles the result. The
 * loading dialog that AddressClickListener showed is dismissed on both paths: after the screen is
 * started, or when the request throws.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopOrderCartView;

final class ReceiverInfoTask implements Runnable {
    private AddressClickListener listener;

    ReceiverInfoTask(AddressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            ReceiverDetail receiverDetail = ApiClient.getReceiverInfo((Context) WeShopOrderCartView.getActivity(this.listener.view));
            Intent localIntent = new Intent(WeShopOrderCartView.getActivity(this.listener.view), BaseActivity.class);
            ActionItem actionItem = new ActionItem();
            actionItem.type = 210;
            localIntent.putExtra("ReceiverInfo", receiverDetail);
            localIntent.putExtra("ActionItem", actionItem);
            WeShopOrderCartView.getActivity(this.listener.view).startActivityForResult(localIntent, 60234);
            WeShopOrderCartView.getLoadingDialog(this.listener.view).dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            WeShopOrderCartView.getLoadingDialog(this.listener.view).dismiss();
        }
    }
}
