package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

/**
 * Reloads page 1 of the comments. The existing list is replaced only if the stored result reports
 * success.
 */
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
            // This checks the previously stored result, not the page just fetched.
            if (WeShopCommentListView.getResult(this.view).status.success) {
                WeShopCommentListView.getComments(this.view).clear();
                WeShopCommentListView.setPageData(this.view, page);
                WeShopCommentListView.updateUi(this.view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
