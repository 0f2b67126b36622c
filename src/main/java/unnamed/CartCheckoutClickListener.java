/*
 * When its button is tapped, launches the cart's configured action through ActionLauncher, passing
 * the cart view's activity and a null third argument.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopOrderCartView;

public final class CartCheckoutClickListener implements View.OnClickListener {
    private WeShopOrderCartView view;

    public CartCheckoutClickListener(WeShopOrderCartView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ActionLauncher.launch(WeShopOrderCartView.getActivity(this.view), WeShopOrderCartView.getCartInfo(this.view).action, null);
    }
}
