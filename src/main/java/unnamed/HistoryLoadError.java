package unnamed;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

/**
 * Runs on the handler and shows the exception's message after a history load or a message send
 * throws.
 */
final class HistoryLoadError implements Runnable {
   private HistoryLoader loader;
   private Exception error;

   HistoryLoadError(HistoryLoader loader, Exception error) {
      this.loader = loader;
      this.error = error;
   }

   public void run() {
      WeShopMessageHistroyListView.checkDialog(loader.listView, WeShopMessageHistroyListView.getActivity(loader.listView), error.getMessage());
   }
}
