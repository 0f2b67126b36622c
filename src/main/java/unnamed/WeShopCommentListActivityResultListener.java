/*
 * Reloads the comment list when a started activity returns. The request code is ignored, and only
 * result code 222 leads to reloadComments.
 */
package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.view.WeShopCommentListView;

public final class WeShopCommentListActivityResultListener
    implements ActivityResultListener
{

    private WeShopCommentListView listView;

    public WeShopCommentListActivityResultListener(WeShopCommentListView listView)
    {
        this.listView = listView;

    }

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
         // Any other result code, including a cancelled result, leaves the list as it is.
         if(resultCode == 222)
         {
        	 WeShopCommentListView.reloadComments(listView);
         }
	}

}
