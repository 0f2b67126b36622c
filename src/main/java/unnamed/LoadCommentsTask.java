/*
 * Background loader for one page of the comment list, 20 entries per page. Type 222 loads through
 * loadCommentList and any other type through loadReplyList, both with the params' query and the
 * view's current page. The result is stored on the view with setPageData before it is checked. On
 * success it records the total, sets hasMore on the list view and calls updateUi; a failure or an
 * exception posts a message task to the UI thread instead.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

public final class LoadCommentsTask implements Runnable {
    final WeShopCommentListView view;

    public LoadCommentsTask(WeShopCommentListView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // The loading flag is set before the request. The catch block clears it, and on success it
        // takes the server's paging.loaded value.
        WeShopCommentListView.setLoading(this.view, true);
        try {
            if(WeShopCommentListView.getParams(this.view).type == 222) {
                WeShopCommentListView.setPageData(this.view,
                        ApiClient.loadCommentList(WeShopCommentListView.getActivity(this.view),
                                WeShopCommentListView.getParams(this.view).query,
                                WeShopCommentListView.getPage(this.view), 20));
            } else {
                WeShopCommentListView.setPageData(this.view,
                        ApiClient.loadReplyList(WeShopCommentListView.getActivity(this.view),
                                WeShopCommentListView.getParams(this.view).query,
                                WeShopCommentListView.getPage(this.view), 20));
            }
            // On failure the server message is posted to the UI thread.
            if (!WeShopCommentListView.getResult(this.view).status.success) {
                WeShopCommentListView.getHandler(this.view).post(new LoadCommentsFailTask(this));
            } else {
                WeShopCommentListView.setTotalCount(this.view, WeShopCommentListView.getResult(this.view).paging.total);
                // The flag comes from the server's paging.loaded value; it is not simply cleared.
                WeShopCommentListView.setLoading(this.view, WeShopCommentListView.getResult(this.view).paging.loaded);
                // hasMore is true while the current page is before the last one.
                if (WeShopCommentListView.getPage(this.view) < WeShopCommentListView.getPageCount(this.view)) {
                    // With page 2 and a page count of 3 this branch runs; on page 3 of 3 the else
                    // branch clears hasMore.
                    WeShopCommentListView.getListView(this.view).hasMore = true;
                } else {
                    WeShopCommentListView.getListView(this.view).hasMore = false;
                }
                WeShopCommentListView.updateUi(this.view);
            }
        } catch (Exception e) {
            // The flag is cleared here because updateUi is never reached after an exception.
            WeShopCommentListView.setLoading(this.view, false);
            WeShopCommentListView.getHandler(this.view).post(new ShowErrorTask(this, e));
        }
    }
}
