/*
 * Submits the order cart off the UI thread. It appends seller remarks and chosen coupons to
 * parameter strings held by the cart view, then builds the submit URL from the cart id, those
 * strings, the receiver id and the order identity, and parses the reply into a SubmitResult. On
 * success it sets result 10009 on the activity and opens either the payment screen or a success
 * screen, both with request code 60234. On a failed status or an exception, it posts a message to
 * the view's handler instead.
 */
package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.WeShopPayActivity;
import cn.zhui.client3335973.view.WeShopOrderCartView;

import java.net.URLEncoder;

final class CartSubmitTask implements Runnable {
    final CartSubmitStarter submitter;

    CartSubmitTask(CartSubmitStarter submitter) {
        this.submitter = submitter;
    }

    @Override
    public final void run() {
        try {
            // Only non-empty remarks are sent, each as &sellerComment_<count>=<URL-encoded
            // remark>. For example, a summary with count 5 and remark "fast" adds
            // &sellerComment_5=fast.
            for (int i = 0; i < submitter.listener.view.sellerComments.size(); i++) {
                if (!((OrderCartSummary) submitter.listener.view.sellerComments.get(i)).remark.equals("")) {
                    WeShopOrderCartView.appendSellerComment(submitter.listener.view, "&sellerComment_" + ((OrderCartSummary) submitter.listener.view.sellerComments.get(Integer.valueOf(i))).count + "=" + URLEncoder.encode(((OrderCartSummary) submitter.listener.view.sellerComments.get(Integer.valueOf(i))).remark));
                }
            }
            // A coupon is sent only when its selection is active and its id is not -1, as
            // &counponId_<index>=<id>. For example, index 2 with id 88 adds &counponId_2=88.
            for (int i = 0; i < submitter.listener.view.selections.size(); i++) {
                if (((OrderCartSelection) submitter.listener.view.selections.get(i)).hasSelection && ((OrderCartSelection) submitter.listener.view.selections.get(Integer.valueOf(i))).selectedId != -1) {
                    WeShopOrderCartView.appendCoupon(submitter.listener.view, "&counponId_" + ((OrderCartSelection) submitter.listener.view.selections.get(Integer.valueOf(i))).index + "=" + ((OrderCartSelection) submitter.listener.view.selections.get(Integer.valueOf(i))).selectedId);
                }
            }
            BaseActivity baseActivity = WeShopOrderCartView.getActivity(submitter.listener.view);
            String str = UrlBuilder.getBaseUrl(baseActivity, "") + "/weshop/order/WsOrderCartSubmit." + UrlBuilder.extension + "?CartID=" + WeShopOrderCartView.getCartId(submitter.listener.view) + WeShopOrderCartView.getCommentParams(submitter.listener.view) + WeShopOrderCartView.getCouponParams(submitter.listener.view) + "&ReceiverId=" + WeShopOrderCartView.getReceiverId(submitter.listener.view) + "&OrderIdentity=" + WeShopOrderCartView.getCartInfo(submitter.listener.view).orderIdentity + UrlBuilder.getCommonParams(baseActivity);
            SubmitResult submitResult = new SubmitResult(HttpClient.request(baseActivity, str, 0, true, false));
            // The dialog is closed before the status is checked, so it goes away on both success
            // and server failure; the catch block closes it when the request throws.
            WeShopOrderCartView.getLoadingDialog(submitter.listener.view).dismiss();
            if (submitResult.status.success) {
                WeShopOrderCartView.getActivity(submitter.listener.view).setResult(10009, new Intent());
                // needPay chooses the target: the payment screen receives the trade ids and pay
                // types, while the success screen gets the buyok flag.
                if (submitResult.needPay) {
                    Intent payIntent = new Intent(WeShopOrderCartView.getActivity(submitter.listener.view), WeShopPayActivity.class);
                    payIntent.putExtra("TIDs", submitResult.tids);
                    payIntent.putExtra("PayTypeList", submitResult.payTypes);
                    WeShopOrderCartView.getActivity(submitter.listener.view).startActivityForResult(payIntent, 60234);
                } else {
                    Intent successIntent = new Intent(WeShopOrderCartView.getActivity(submitter.listener.view), BaseActivity.class);
                    ActionItem actionItem = new ActionItem();
                    actionItem.type = 200003;
                    successIntent.putExtra("buyok", true);
                    successIntent.putExtra("ActionItem", actionItem);
                    WeShopOrderCartView.getActivity(submitter.listener.view).startActivityForResult(successIntent, 60234);
                }
            } else {
                WeShopOrderCartView.getHandler(submitter.listener.view).post(new CartSubmitFailureRunnable(this, submitResult));
            }
        } catch (Exception e) {
            // A failed request dismisses the dialog and shows the network error.
            WeShopOrderCartView.getLoadingDialog(submitter.listener.view).dismiss();
            e.printStackTrace();
            WeShopOrderCartView.getHandler(submitter.listener.view).post(new Runnable() {
                public void run() {
                    WeShopOrderCartView.showMessage(submitter.listener.view, WeShopOrderCartView.getActivity(submitter.listener.view), WeShopOrderCartView.getActivity(submitter.listener.view).getString(R.string.networkerror));
                }
            });
        }
    }
}
