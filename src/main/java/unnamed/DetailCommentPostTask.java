/*
 * Runs on its own thread after the product page's send button is tapped. It reads the input, posts
 * it through ApiClient.postComment for the page's shop and product list id, and posts a success or
 * failure task to the view's handler. Exceptions are only printed, so no UI task runs in that
 * case.
 */
package unnamed;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopDetailPageView;

/** Posts the product page's input as a comment, or as a reply while the input keeps its "@name:" prefix. */
final class DetailCommentPostTask implements Runnable {
    final DetailSendClickListener detail;

    DetailCommentPostTask(DetailSendClickListener detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        WeShopDetailPageView view = detail.view;
        BaseActivity activity = WeShopDetailPageView.getActivity(view);
        try {
            String text = WeShopDetailPageView.getInputView(view).getText().toString();
            String prefix = WeShopDetailPageView.getReplyText(view);
            // Reply mode holds while the prefix appears anywhere in the input. For example, with
            // prefix "@name:" and text "@name: yes", the reply comment and user ids go with the
            // post. If the user erased the prefix, both are sent as 0.
            boolean reply = prefix != null && text.indexOf(prefix) != -1;
            ProductDetail model = WeShopDetailPageView.getPageModel(view);
            DetailPostedComment item = new DetailPostedComment(ApiClient.postComment(activity, model.shop.shopId, text,
                    reply ? WeShopDetailPageView.getReplyCommentId(view) : 0L,
                    reply ? WeShopDetailPageView.getReplyUserId(view) : 0L, model.productInfo.listId, "", ""));
            if (item.data.success) {
                WeShopDetailPageView.getHandler(view).post(new ShowNewItemTask(this, item));
            } else {
                WeShopDetailPageView.getHandler(view).post(new DetailCommentPostFailTask(this, item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
