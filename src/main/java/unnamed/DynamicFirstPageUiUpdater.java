/*
 * Replaces the dynamic view's items with the first page: it resets the current page, clears the
 * shared list, adds the page's items, rebinds and refreshes the adapter, then ends loading.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopFriendDynamicView;

final class DynamicFirstPageUiUpdater
  implements Runnable
{
  DynamicFirstPageUiUpdater(DynamicLoadFirstPageTask loadFirstPageTask, PageResult page)
  {
    this.parent = loadFirstPageTask;
    this.page = page;
  }

  @Override
  public final void run() {
    // This forces the page to 1 even though the loading task already stored the server's current
    // page.
    WeShopFriendDynamicView.setCurrentPage(parent.view, 1);
    WeShopFriendDynamicView.getItems(parent.view).clear();
    WeShopFriendDynamicView.addItems(parent.view, this.page.items);
    WeShopFriendDynamicView.getAdapter(parent.view).items = WeShopFriendDynamicView.getItems(parent.view);
    WeShopFriendDynamicView.getAdapter(parent.view).notifyDataSetChanged();
    WeShopFriendDynamicView.onLoadFinished(parent.view);
  }
  private DynamicLoadFirstPageTask parent;
  private PageResult page;
}
