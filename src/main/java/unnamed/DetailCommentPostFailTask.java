package unnamed;

import cn.zhui.client3335973.view.WeShopDetailPageView;

/**
 * Runnable that shows the message of the item's data on the detail view through showMessage.
 */
final class DetailCommentPostFailTask implements Runnable {
    private DetailCommentPostTask parent;
    private DetailPostedComment item;

    DetailCommentPostFailTask(DetailCommentPostTask parent, DetailPostedComment item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void run() {
        // Shows the server's message from the posted item's data; the view's activity is passed
        // along to show it.
        WeShopDetailPageView.showMessage(this.parent.detail.view,
                WeShopDetailPageView.getActivity(this.parent.detail.view), this.item.data.message);
    }
}
