/*
 * Scroll listener for the message history list. It starts the next page's load on a new thread
 * when the top item is visible, pages remain and no load is running.
 */
package unnamed;

import android.widget.AbsListView;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

public final class HistoryScrollListener
  implements AbsListView.OnScrollListener
{
  public HistoryScrollListener(WeShopMessageHistroyListView listView)
  {
    view = listView;
  }

  @Override
  public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Load the next page when scrolled to the top
    if ((WeShopMessageHistroyListView.getPageIndex(view) < WeShopMessageHistroyListView.getPageCount(view)) && (!WeShopMessageHistroyListView.isLoading(view)) && (firstVisibleItem == 0))
    {
      // The view is marked as loading before the thread starts, so further onScroll calls at the
      // top do not start a second load.
      WeShopMessageHistroyListView.markLoading(view);
      new Thread(WeShopMessageHistroyListView.getLoadMoreTask(view)).start();
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView listView, int scrollState)
  {
  }

  private WeShopMessageHistroyListView view;
}
