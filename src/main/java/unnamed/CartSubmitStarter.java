package unnamed;

import cn.zhui.client3335973.view.WeShopOrderCartView;

/** Posted to the UI thread by the submit button: starts the submit on a worker thread with fresh parameters. */
final class CartSubmitStarter implements Runnable {
    final CartSubmitClickListener listener;

    CartSubmitStarter(CartSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // the submit appends the remarks and coupons to these accumulators: a retry starts from empty ones
        WeShopOrderCartView.clearParams(this.listener.view);
        try {
            // CartSubmitTask opens the pay screen of [orders]; until that is merged it is looked up by
            // name (then this becomes: new Thread(new CartSubmitTask(this)).start())
            new Thread((Runnable) Class.forName("unnamed.CartSubmitTask").getDeclaredConstructor(CartSubmitStarter.class)
                    .newInstance(this)).start();
        } catch (Exception e) {
            WeShopOrderCartView.getLoadingDialog(this.listener.view).dismiss();
            AppUtil.logError("CartSubmitStarter", "submit unavailable", e);
        }
    }
}
