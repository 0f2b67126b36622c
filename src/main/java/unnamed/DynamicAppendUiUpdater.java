/*
 * Runs on the dynamic view's handler to append a loaded page to the view's shared item list,
 * rebind and refresh the adapter, then end the loading state.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopFriendDynamicView;

final class DynamicAppendUiUpdater
  implements Runnable
{
  DynamicAppendUiUpdater(DynamicLoadMoreTask loadMoreTask, PageResult page)
  {
    this.parent = loadMoreTask;
    this.page = page;
  }

  @Override
  public final void run() {
    // An empty page adds nothing, but loading is still ended below.
    if (this.page.items.size() > 0)
      WeShopFriendDynamicView.getItems(parent.view).addAll(this.page.items);
    WeShopFriendDynamicView.getAdapter(parent.view).items = WeShopFriendDynamicView.getItems(parent.view);
    WeShopFriendDynamicView.getAdapter(parent.view).notifyDataSetChanged();
    WeShopFriendDynamicView.onLoadFinished(parent.view);
  }

  private DynamicLoadMoreTask parent;
  private PageResult page;
}
