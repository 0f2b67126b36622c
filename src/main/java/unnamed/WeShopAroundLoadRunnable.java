/*
 * Worker-thread loader for the nearby-shops list. It marks the view as loading, fetches one page
 * of 10 shops for the selected city and current keyword, and stores the result on the view. It
 * then calls the view's postUpdate, which appends the shops on the UI thread. Scroll, search and
 * city listeners start it on a new thread after setting the page.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundLoadRunnable
    implements Runnable
{

    public WeShopAroundLoadRunnable(WeShopAroundView view)
    {
    	this.view = view;
    }
	
	private WeShopAroundView view;

    @Override
    public final void run()
    {
    	// Set before the request, so the scroll and search listeners do not start a second load
    	// while this one runs.
    	WeShopAroundView.setLoading(view, true);
        try
        {
            String url = WeShopAroundView.getViewAction(view).url;
            // With no city selected, 0 is sent as the city id.
            if(WeShopAroundView.getSelectedCity(view) != null)
            	WeShopAroundView.setResult(view, ApiClient.getAroundShops(WeShopAroundView.getActivity(view), WeShopAroundView.getSelectedCity(view).id, WeShopAroundView.getKeyword(view), WeShopAroundView.getPage(view), 10));
            else
            	WeShopAroundView.setResult(view, ApiClient.getAroundShops(WeShopAroundView.getActivity(view), 0, WeShopAroundView.getKeyword(view), WeShopAroundView.getPage(view), 10));
            // Page and page count are taken from the reply before the update runs, so the next
            // scroll compares against fresh values.
            if(WeShopAroundView.getResult(view).status.success)
            {
            	WeShopAroundView.setPage(view, WeShopAroundView.getResult(view).paging.page);
            	WeShopAroundView.setPageCount(view, WeShopAroundView.getResult(view).paging.pageCount);
            }
              // Runs even on a failure status so the update can show the message; the update
              // appends the shops on the UI thread, where the list's adapter reads them.
              WeShopAroundView.postUpdate(view);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // After an exception the loading flag is cleared here, because the update step does
            // not run.
            WeShopAroundView.setLoading(view, false);
            WeShopAroundView.getActivity(view).runOnUiThread(new WeShopAroundLoadError(view));
        }
    }   
}
