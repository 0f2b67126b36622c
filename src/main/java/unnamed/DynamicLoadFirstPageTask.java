package unnamed;

import cn.zhui.client3335973.view.WeShopFriendDynamicView;

/**
 * Fetches page 1 with 20 items and posts the list replacement to the view's handler.
 */
public final class DynamicLoadFirstPageTask
  implements Runnable
{
  public DynamicLoadFirstPageTask(WeShopFriendDynamicView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    try
    {
      PageResult page = ApiClient.loadFriendDynamics(WeShopFriendDynamicView.getActivity(view), 1, 20);

      if (page.status.success)
      {
        WeShopFriendDynamicView.setCurrentPage(view, page.paging.currentPage);
        WeShopFriendDynamicView.setNextPage(view, page.paging.nextPage);
        WeShopFriendDynamicView.setPageCount(view, page.paging.pageCount);

        // allLoaded is true once the next page is past the page count.
        if (WeShopFriendDynamicView.getNextPage(view) > WeShopFriendDynamicView.getPageCount(view))
          WeShopFriendDynamicView.getListView(view).allLoaded = true;
        else
          WeShopFriendDynamicView.getListView(view).allLoaded = false;

        // The UI update is delayed by 2000 ms; a failed status or an exception only ends the
        // loading state.
        WeShopFriendDynamicView.getHandler(view).postDelayed(new DynamicFirstPageUiUpdater(this, page), 2000L);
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
