/*
 * UI-thread step after a comment load fails or throws; it only closes the progress dialog and
 * leaves the current list unchanged.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

final class CommentListLoadFailRunnable
    implements Runnable
{

    CommentListLoadFailRunnable(CommentListLoadRunnable task)
    {
        this.task = task;

    }
	private CommentListLoadRunnable task;
    @Override
    public final void run()
    {
        WeShopCommentListView.getProgressDialog(task.listView).dismiss();
    }
}
