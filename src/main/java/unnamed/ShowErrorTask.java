/*
 * Posted by LoadCommentsTask when loading throws. On the UI thread it shows the exception's
 * getMessage text through showMessage on the comment list view.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

final class ShowErrorTask implements Runnable {
    private LoadCommentsTask task;
    private Exception error;

    ShowErrorTask(LoadCommentsTask task, Exception e) {
        this.task = task;
        this.error = e;
    }

    @Override
    public final void run() {
        WeShopCommentListView.showMessage(this.task.view, WeShopCommentListView.getActivity(this.task.view),
                this.error.getMessage());
    }
}
