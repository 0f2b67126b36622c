/*
 * Handles scrolling of the nearby-shops list. While a scroll is in progress it restores the search
 * box's idle look. When the last row comes into view it starts loading the next page, as long as
 * one exists and no load is running.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundScrollListener
    implements ScrollListener
{  	
	
	private WeShopAroundView view;
	
    public WeShopAroundScrollListener(WeShopAroundView view)
    {
        this.view = view;
    }

    @Override
    public final void onScroll(int firstVisible, int visibleCount, int totalCount)
    {
    	ApiClient.log("ZhuiDebug", (new StringBuilder("listener.getScrollState()")).append(WeShopAroundView.getScrollListener(view).getScrollState()).toString());
        // A nonzero scroll state counts as scrolling. The cursor is hidden, and an empty box gets
        // its hint and icon back.
        if(WeShopAroundView.getScrollListener(view).getScrollState() > 0)
        {    
        	WeShopAroundView.getSearchEdit(view).setCursorVisible(false);
            if(WeShopAroundView.getSearchEdit(view).getText().toString().equals(""))
            {
            	WeShopAroundView.getSearchEdit(view).setHint(R.string.weshop_around_search_hint);
            	WeShopAroundView.getSearchIcon(view).setVisibility(View.VISIBLE);
            }
        }

         // Reached the end of the list: load the next page if there is one
         if(visibleCount < totalCount && firstVisible + visibleCount == totalCount && firstVisible != WeShopAroundView.getLastVisibleIndex(view))
         {           
        	 // Saving the first visible index stops repeated scroll callbacks at the same end
        	 // position from starting more loads. For example, first 12, visible 8 and total 20
        	 // triggers once, and only a different first index can trigger again.
        	 WeShopAroundView.setLastVisibleIndex(view, firstVisible);
             // For example, page 2 of 3 with no load running moves on to page 3. Page 3 of 3 stops
             // here.
             if(WeShopAroundView.getPage(view) < WeShopAroundView.getPageCount(view) && !WeShopAroundView.isLoading(view))
             {
            	 WeShopAroundView.setRefreshing(view, false);
                 WeShopAroundView.nextPage(view);
                 (new Thread(WeShopAroundView.getLoadRunnable(view))).start();
             }
         }
     }	

}
