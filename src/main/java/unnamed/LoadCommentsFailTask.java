/*
 * Posted by LoadCommentsTask when the loaded page reports failure. On the UI thread it shows the
 * status message held in the view's current result through showMessage.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

final class LoadCommentsFailTask implements Runnable {
    private LoadCommentsTask task;

    LoadCommentsFailTask(LoadCommentsTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        WeShopCommentListView.showMessage(this.task.view, WeShopCommentListView.getActivity(this.task.view),
                WeShopCommentListView.getResult(this.task.view).status.message);
    }
}
