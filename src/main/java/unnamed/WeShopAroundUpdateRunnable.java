/*
 * UI-thread step after a nearby-shops load. On success it appends the page's shops to the view's
 * list, copies paging when present, and creates and attaches the adapter the first time or else
 * redraws it. It then sets the activity title and clears the loading flag. A failure status is
 * passed to showMessage.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundUpdateRunnable
    implements Runnable
{

    public WeShopAroundUpdateRunnable(WeShopAroundView view)
    {
    	this.view = view;
    }

	private WeShopAroundView view;
	
    @Override
    public final void run()
    {      
        if(WeShopAroundView.getResult(view).status.success)
        {
            // Shops are appended rather than replaced. A new search, city or cleared box empties
            // the list beforehand, so page 2 adds to the rows of page 1.
            for(int i = 0; i < WeShopAroundView.getResult(view).shops.size(); i++)
                WeShopAroundView.getShops(view).add(WeShopAroundView.getResult(view).shops.get(i));
            ApiClient.log("ZhuiDebug", (new StringBuilder("aroundShops.size()=")).append(WeShopAroundView.getShops(view).size()).toString());
            if(WeShopAroundView.getResult(view).paging != null)
            {
            	WeShopAroundView.setPage(view, WeShopAroundView.getResult(view).paging.page);
            	WeShopAroundView.setPageCount(view, WeShopAroundView.getResult(view).paging.pageCount);
            }
           
            // The adapter is created lazily on the first successful load, which is why the
            // listeners check it for null before notifying it.
            if(WeShopAroundView.getShopAdapter(view) == null)
            {
            	
                // The scroll listener is passed as the adapter callback, and the view's own shops
                // list is passed, so the adapter and the view share one list.
                WeShopAroundView.setShopAdapter(view, new WeShopAroundShopAdapter(view, WeShopAroundView.getActivity(view), WeShopAroundView.getScrollListener(view), WeShopAroundView.getShops(view), WeShopAroundView.getShopListView(view)));
                WeShopAroundView.getShopListView(view).setAdapter(WeShopAroundView.getShopAdapter(view));
            } else
            {
            	WeShopAroundView.getShopAdapter(view).notifyDataSetChanged();
            }
            // The title comes from the reply's titleInfo after every successful page.
            WeShopAroundView.getActivity(view).setTitleInfo(WeShopAroundView.getResult(view).titleInfo);                  
            // The loading flag is cleared here on success; on failure showMessage shows the
            // message and clears it.
            WeShopAroundView.setLoading(view, false);
        } else
        {
        	WeShopAroundView.showMessage(view, WeShopAroundView.getActivity(view), WeShopAroundView.getResult(view).status.message);
        }
    }
}
