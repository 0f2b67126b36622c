/*
 * Starts order submission only when the cart has a receiver: it shows the loading dialog and posts
 * CartSubmitStarter to the view's handler. Without a receiver, it shows a message asking for a
 * delivery address.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopOrderCartView;

public final class CartSubmitClickListener implements View.OnClickListener {
    final WeShopOrderCartView view;

    public CartSubmitClickListener(WeShopOrderCartView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (WeShopOrderCartView.getCartInfo(this.view).receiver != null) {
            WeShopOrderCartView.getLoadingDialog(this.view).show();
            WeShopOrderCartView.getHandler(this.view).post(new CartSubmitStarter(this));
        } else {
            WeShopOrderCartView.showMessage(this.view, WeShopOrderCartView.getActivity(this.view), "请填写收货地址！");
        }
    }
}
