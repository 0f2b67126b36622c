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
        // The network submit runs off the UI thread and starts only after the clear above has
        // finished.
        new Thread(new CartSubmitTask(this)).start();
    }
}
