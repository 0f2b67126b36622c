/*
 * Applies the page held in the view's result to the shared comment list. When the view is
 * refreshing the list is cleared first; the result's items are then appended. After that it either
 * notifies the existing adapter or builds a new CommentAdapter over the list. The loading flag is
 * cleared at the end in every case.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

public final class UpdateCommentListTask implements Runnable {
    private WeShopCommentListView view;

    public UpdateCommentListTask(WeShopCommentListView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (WeShopCommentListView.isRefreshing(this.view)) {
            WeShopCommentListView.getComments(this.view).clear();
        }
        // An empty result adds nothing and sets no adapter; only the loading flag changes.
        if(WeShopCommentListView.getResult(this.view).items.size() > 0) {
            for (CommentItem item : WeShopCommentListView.getResult(this.view).items) {
                WeShopCommentListView.getComments(this.view).add(item);
            }
            // Pages after the first reuse the adapter already on the list view. Page 1 creates a
            // new adapter and sets it on the list view.
            if (WeShopCommentListView.getPage(this.view) > 1) {
                WeShopCommentListView.getCommentAdapter(this.view).notifyDataSetChanged();
            } else {
                WeShopCommentListView.setCommentAdapter(this.view,
                        new CommentAdapter(this.view, WeShopCommentListView.getActivity(this.view),
                                WeShopCommentListView.getCallback(this.view),
                                WeShopCommentListView.getComments(this.view)));
                WeShopCommentListView.getListView(this.view)
                        .setAdapter(WeShopCommentListView.getCommentAdapter(this.view));
            }
        }
        WeShopCommentListView.setLoading(this.view, false);
    }
}
