/*
 * Reloads the comment list when run, by calling the view's static loadComments with the view it
 * was built for.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

public final class CommentListRefreshRunnable
    implements Runnable
{

    public CommentListRefreshRunnable(WeShopCommentListView listView)
    {
        this.listView = listView;

    }

	private WeShopCommentListView listView;
	
    @Override
    public final void run()
    {
    	WeShopCommentListView.loadComments(listView);
    }

}
