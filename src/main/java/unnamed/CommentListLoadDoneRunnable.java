/*
 * Runs on the UI thread after a successful comment load that returned at least one comment. It
 * dismisses the progress dialog, picks the filter button's icon from the mode the load just
 * switched to, and redraws the comment list.
 */
package unnamed;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopCommentListView;

final class CommentListLoadDoneRunnable
    implements Runnable
{

    CommentListLoadDoneRunnable(CommentListLoadRunnable task)
    {
        this.task = task;

    }

	private CommentListLoadRunnable task;
    @Override
    public final void run()
    {
        // The dialog is dismissed first, so it closes even if a later step throws.
        WeShopCommentListView.getProgressDialog(task.listView).dismiss();
       // The load runnable flips the showing-own flag before posting this runnable, so the icon
       // here matches the list that was just loaded.
       if(WeShopCommentListView.isShowingOwn(task.listView))
     	 WeShopCommentListView.getFilterButton(task.listView).setImageDrawable(WeShopCommentListView.getActivity(task.listView).getResources().getDrawable(R.drawable.weshop_icon_allfavorite));
          else
        WeShopCommentListView.getFilterButton(task.listView).setImageDrawable(WeShopCommentListView.getActivity(task.listView).getResources().getDrawable(R.drawable.weshop_icon_favorite));
       
       // The list is refilled by a runnable posted to the same handler just before this one, so
       // the adapter already sees the new comments.
       WeShopCommentListView.getCommentAdapter(task.listView).notifyDataSetChanged();
        
    }
}
