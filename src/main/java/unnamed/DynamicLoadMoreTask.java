/*
 * Background task that fetches the next page of friend dynamics, 20 per page, using the next page
 * number stored on the view. On success it stores the server's paging, sets allLoaded, drops empty
 * type 4 items and posts DynamicAppendUiUpdater after 2000 ms. A failed status or an exception
 * posts DynamicFinishTask instead, so the loading state always ends.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopFriendDynamicView;

public final class DynamicLoadMoreTask
  implements Runnable
{
  public DynamicLoadMoreTask(WeShopFriendDynamicView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    try
    {
      // The page number comes from the previous load's stored next page.
      PageResult page = ApiClient.loadFriendDynamics(WeShopFriendDynamicView.getActivity(view), WeShopFriendDynamicView.getNextPage(view), 20);

      if (page.status.success)
      {
        WeShopFriendDynamicView.setCurrentPage(view, page.paging.currentPage);
        WeShopFriendDynamicView.setNextPage(view, page.paging.nextPage);
        WeShopFriendDynamicView.setPageCount(view, page.paging.pageCount);

        // Example: a next page of 4 with a page count of 3 marks everything loaded, while a next
        // page of 3 does not.
        if (WeShopFriendDynamicView.getNextPage(view) > WeShopFriendDynamicView.getPageCount(view))
          WeShopFriendDynamicView.getListView(view).allLoaded = true;
        else
          WeShopFriendDynamicView.getListView(view).allLoaded = false;

        // Drop type 4 items that have no content
        for (int i = 0; i < page.items.size(); i++)
          if ((page.items.get(i).type == 4) && (page.items.get(i).detail.content == null))
          {
            page.items.remove(i);
            // Stepping i back re-checks the item that shifted into slot i; without it, the second
            // of two adjacent matches would be skipped.
            i--;
          }

        // The update is delayed by 2000 ms; a failed status or an exception only ends the loading
        // state.
        WeShopFriendDynamicView.getHandler(view).postDelayed(new DynamicAppendUiUpdater(this, page), 2000L);
      }
      else
        WeShopFriendDynamicView.getHandler(view).post(new DynamicFinishTask(view));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      WeShopFriendDynamicView.getHandler(view).post(new DynamicFinishTask(view));
    }
  }

  final WeShopFriendDynamicView view;
}
