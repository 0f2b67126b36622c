package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

/**
 * Posts the edit box text as a comment and hands the result to the success or fail runnable.
 */
public final class CommentListSendRunnable
    implements Runnable
{
   final WeShopCommentListView listView;
    public CommentListSendRunnable(WeShopCommentListView listView)
    {
        this.listView = listView;

    }

    @Override
    public final void run()
    {
         try 
           { 	   
               // The url needs at least three '&' parts, with shop id in the second and seller
               // list id in the third, each as key=value. For "p?a=1&s=5&l=7" this gives 5 and 7.
               // Any other shape throws and its message is shown.
               String splitString[] = WeShopCommentListView.getViewAction(listView).url.split("&");
               long shopId = Long.parseLong(splitString[1].split("=")[1]);
               long sellerListId = Long.parseLong(splitString[2].split("=")[1]);
               
               // Reply target is dropped once its prefix is no longer in the text
               if(WeShopCommentListView.getReplyPrefix(listView) == null || WeShopCommentListView.getInputView(listView).getText().toString().indexOf(WeShopCommentListView.getReplyPrefix(listView)) == -1)
               {
            	   // Zero ids send the comment as a plain comment, not a reply.
            	   WeShopCommentListView.setReplyCommentId(listView, 0L);
            	   WeShopCommentListView.setReplyUserId(listView, 0L);
               }
               
                 CommentPostResult result = 
                      ApiClient.postComment(WeShopCommentListView.getActivity(listView), 
                    		  	shopId,WeShopCommentListView.getInputView(listView).getText().toString(), 
                                 WeShopCommentListView.getReplyCommentId(listView), WeShopCommentListView.getReplyUserId(listView), sellerListId,"","");    
                 if(result.status.success)
                      WeShopCommentListView.getHandler(listView).post(new CommentListSendSuccessRunnable(this, result));
                 else
            
                	  WeShopCommentListView.getHandler(listView).post(new CommentListSendFailRunnable(this, result));
             }
            catch(final Exception ee)
            {
                // After an exception its message is shown and the text stays in the box.
                ee.printStackTrace();
                WeShopCommentListView.getHandler(listView).post(new Runnable() { public void run() {
                    WeShopCommentListView.showMessage(listView, WeShopCommentListView.getActivity(listView), ee.getMessage()); } });
            }
    }
}
