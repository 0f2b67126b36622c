/*
 * Background reload of the first page of 20 comments through loadCommentList, whatever the params
 * type. On success the page is stored with setPageData and updateUi is called. A failed status
 * changes nothing, and an exception is only printed.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

public final class RefreshCommentsTask implements Runnable {
    private WeShopCommentListView view;

    public RefreshCommentsTask(WeShopCommentListView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            CommentPage page = ApiClient.loadCommentList(WeShopCommentListView.getActivity(this.view),
                    WeShopCommentListView.getParams(this.view).query, 1, 20);
            // The list is cleared on the UI thread, by the update of page 1.
            if (page.status.success) {
                WeShopCommentListView.setPageData(this.view, page);
                WeShopCommentListView.updateUi(this.view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
