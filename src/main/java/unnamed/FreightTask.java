/*
 * Requests the freight for the cart and the chosen receiver's city off the UI thread. It then
 * posts a FreightApplier with the parsed result to the cart view's handler, which makes the
 * visible changes. The URL carries the cart id, the receiver's city id and the receiver id stored
 * on the view.
 */
package unnamed;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopOrderCartView;

final class FreightTask implements Runnable {
    final AddressResultListener listener;
    private ReceiverAddress receiver;

    FreightTask(AddressResultListener listener, ReceiverAddress receiver) {
        this.listener = listener;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        try {
            BaseActivity activity = WeShopOrderCartView.getActivity(this.listener.view);
            String cartId = WeShopOrderCartView.getCartId(this.listener.view);
            int cityId = this.receiver.cityId;
            // AddressResultListener sets this id on the view before starting the task, so it
            // matches this.receiver unless another address result has replaced it in the meantime.
            long receiverId = WeShopOrderCartView.getReceiverId(this.listener.view);
            String url = UrlBuilder.getBaseUrl(activity, "") + "/weshop/order/WsOrderCartYunfeiCalculator." + UrlBuilder.extension + "?&cartId=" + cartId + "&cityId=" + cityId + "&receiverId=" + receiverId + UrlBuilder.getCommonParams(activity);
            FreightResult freightResult = new FreightResult(HttpClient.request(activity, url, 0, true, false));
            WeShopOrderCartView.getHandler(this.listener.view).post(new FreightApplier(this, freightResult));
        } catch (Exception e) {
            // Failures show the network error; the total and freight rows keep their old values.
            e.printStackTrace();
            WeShopOrderCartView.getHandler(this.listener.view).post(new Runnable() {
                public void run() {
                    WeShopOrderCartView.showMessage(listener.view, WeShopOrderCartView.getActivity(listener.view), WeShopOrderCartView.getActivity(listener.view).getString(R.string.networkerror));
                }
            });
        }
    }
}
