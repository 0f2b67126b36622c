/*
 * Loads the first page of comments on a worker thread, switching between the full list and the
 * user's own comments on each run. It reads and writes state on the WeShopCommentListView through
 * its static accessors. All UI changes are posted to the view's handler: a refill runnable
 * followed by CommentListLoadDoneRunnable, a no-data toast, or CommentListLoadFailRunnable. The
 * list view field is package-visible so those runnables can reach it.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopCommentListView;

public final class CommentListLoadRunnable
    implements Runnable
{
    final WeShopCommentListView listView;
    public CommentListLoadRunnable(WeShopCommentListView listView)
    {
        this.listView = listView;
    }
    
    @Override
    public final void run()
    {
        try
        {
           // The result stays null only if the request throws, and then the catch block handles
           // it.
           CommentListResult result = null;
           // Toggles between all comments and only the user's own ("&self=1")
           if(WeShopCommentListView.isShowingOwn(listView))
           {
        	   // The flag is true, so this run loads page 1 (20 per page) of the unfiltered list
        	   // and then marks the view as no longer showing its own comments.
        	   WeShopCommentListView.getViewAction(listView).url = WeShopCommentListView.getBaseUrl(listView);
               result = ApiClient.getCommentList(WeShopCommentListView.getActivity(listView), WeShopCommentListView.getViewAction(listView).url, 1, 20);
        	   WeShopCommentListView.setShowingOwn(listView, false);   
           }
           else
           {        
        	 // For example, a base url of "c?sid=3" becomes "c?sid=3&self=1". The url is stored on
        	 // the view action so later calls that read it use the filtered address.
        	 WeShopCommentListView.getViewAction(listView).url = (new StringBuilder()).append(WeShopCommentListView.getBaseUrl(listView)).append("&self=1").toString();
             result = ApiClient.getCommentList(WeShopCommentListView.getActivity(listView), WeShopCommentListView.getViewAction(listView).url, 1, 20);
        	   WeShopCommentListView.setShowingOwn(listView, true);
           }
           // A failure status posts only the fail runnable. Paging, the list and the stored url
           // are not touched.
           if(result.status.success)
           {
               WeShopCommentListView.setPageCount(listView, result.paging.pageCount);
               WeShopCommentListView.setPage(listView, result.paging.page);          
               // Marks the last page when the server's page equals its page count. For example,
               // page 1 of 1 sets lastPage to true, and page 1 of 3 sets it to false.
               if(WeShopCommentListView.getPage(listView) == WeShopCommentListView.getPageCount(listView))
               	   WeShopCommentListView.getListView(listView).lastPage = true;
               else
            	   WeShopCommentListView.getListView(listView).lastPage = false;
 
               if(result.comments.size() > 0)
               {
                       // The adapter's list is refilled on the UI thread, which reads it.
                       final CommentListResult loaded = result;
                       // Handler runnables run in the order they were posted, so this refill
                       // finishes before the done runnable calls notifyDataSetChanged.
                       WeShopCommentListView.getHandler(listView).post(new Runnable() { public void run() {
            	       WeShopCommentListView.getComments(listView).clear();            	       
                       for(CommentItem comment : loaded.comments)
                    	   WeShopCommentListView.getComments(listView).add(comment); } });
                                        
                       // Without an adapter the list is filled, but the done runnable is not posted.
                       if(WeShopCommentListView.getCommentAdapter(listView) != null)
                    	   WeShopCommentListView.getHandler(listView).post(new CommentListLoadDoneRunnable(this));

               }
               else
               {
        	   	   // No comments came back, so the stored url goes back to the base url. The
        	   	   // showing-own flag keeps the value set above.
        	   	   WeShopCommentListView.getViewAction(listView).url = WeShopCommentListView.getBaseUrl(listView);
            
        	        WeShopCommentListView.getHandler(listView).post(new Runnable() { public void run() {
        	        WeShopCommentListView.getProgressDialog(listView).dismiss();
        	        Toast.makeText(WeShopCommentListView.getActivity(listView), WeShopCommentListView.getActivity(listView).getResources().getString(R.string.weshop_about_comment_no_data),
                    Toast.LENGTH_SHORT).show(); } });
               }
           }
           else
               WeShopCommentListView.getHandler(listView).post(new CommentListLoadFailRunnable(this));
         } 
       catch(Exception ee)
       {
           // Any exception, including a null result or null paging, ends up here, and the UI only
           // has its dialog dismissed.
           ee.printStackTrace();
           WeShopCommentListView.getHandler(listView).post(new CommentListLoadFailRunnable(this));
       }
    }    
}
