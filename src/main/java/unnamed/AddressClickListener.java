/*
 * Handles a tap on the cart's address row. It first shows the loading dialog. If the cart has no
 * receiver yet, it opens an empty address form right away. Otherwise it fetches the saved receiver
 * on a new thread through ReceiverInfoTask. Both paths open their screen with request code 60234,
 * whose result AddressResultListener handles.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopOrderCartView;

public final class AddressClickListener implements View.OnClickListener {

    final WeShopOrderCartView view;

    public AddressClickListener(WeShopOrderCartView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        WeShopOrderCartView.getLoadingDialog(this.view).show();
        if (!WeShopOrderCartView.getCartInfo(this.view).hasReceiver) {
            Intent intent = new Intent(WeShopOrderCartView.getActivity(this.view), BaseActivity.class);
            intent.putExtra("IsModify", false);
            intent.putExtra("IsFirst", true);
            ActionItem action = new ActionItem();
            action.type = 211;
            intent.putExtra("ActionItem", action);
            WeShopOrderCartView.getActivity(this.view).startActivityForResult(intent, 60234);
            WeShopOrderCartView.getLoadingDialog(this.view).dismiss();
        } else {
            // The dialog stays open on this path; ReceiverInfoTask dismisses it whether its
            // request succeeds or throws.
            new Thread(new ReceiverInfoTask(this)).start();
        }
    }
}
