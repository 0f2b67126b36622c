/*
 * UI-thread step after a comment post that the server rejected. It shows the status message from
 * the server's reply through the view's showMessage, and the typed text stays in the box.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

final class CommentListSendFailRunnable
    implements Runnable
{

    CommentListSendFailRunnable(CommentListSendRunnable task, CommentPostResult result)
    {
        this.task = task;
        this.result = result;
    }

	private CommentListSendRunnable task;
    private CommentPostResult result;  
	
	@Override
    public final void run()
    {
        WeShopCommentListView.showMessage(task.listView, WeShopCommentListView.getActivity(task.listView), result.status.message);
    }
}
