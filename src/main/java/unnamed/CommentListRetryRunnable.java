/*
 * Retries the comment load when run, by calling the view's static loadComments with the view it
 * was built for.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

public final class CommentListRetryRunnable
    implements Runnable
{
    private WeShopCommentListView listView;
	 
	public CommentListRetryRunnable(WeShopCommentListView listView)
    {
     this.listView = listView;
    }
	
	
    @Override
    public final void run()
    {
    	WeShopCommentListView.loadComments(listView);
    }

}
