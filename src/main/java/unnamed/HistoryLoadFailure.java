/*
 * Posted to the handler when a history fetch returns an unsuccessful status; shows that status
 * message through the list view's checkDialog.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

final class HistoryLoadFailure implements Runnable {
   private HistoryLoader loader;

 HistoryLoadFailure(HistoryLoader loader) {
      this.loader = loader;
   }

   public void run() {
	    WeShopMessageHistroyListView.checkDialog(loader.listView, WeShopMessageHistroyListView.getActivity(loader.listView), WeShopMessageHistroyListView.getResult(loader.listView).status.message);
   }
}
