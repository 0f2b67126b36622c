/*
 * Fetches one page of message history in the background, 10 messages per page, for the session
 * user and the list view's current page. The result is stored on the list view before its status
 * is checked. An unsuccessful status is reported on the handler through HistoryLoadFailure. A
 * thrown exception clears the loading flag and posts HistoryLoadError. Success hands off to
 * onLoadFinished.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

public final class HistoryLoader implements Runnable {
   final WeShopMessageHistroyListView listView;

   public HistoryLoader(WeShopMessageHistroyListView listView) {
      this.listView = listView;
   }

   public void run() {
      WeShopMessageHistroyListView.setLoading(listView, true);
      try {
         WeShopMessageHistroyListView.setResult(listView, ApiClient.fetchHistory(WeShopMessageHistroyListView.getActivity(listView), WeShopMessageHistroyListView.getSession(listView).userId, 10, WeShopMessageHistroyListView.getPage(listView)));
         if(!WeShopMessageHistroyListView.getResult(listView).status.success) {
            WeShopMessageHistroyListView.getHandler(listView).post(new HistoryLoadFailure(this));
            return;
         }

         WeShopMessageHistroyListView.onLoadFinished(listView);
      } catch (Exception e) {
         WeShopMessageHistroyListView.setLoading(listView, false);
         WeShopMessageHistroyListView.getHandler(listView).post(new HistoryLoadError(this, e));
      }

   }
}
