package unnamed;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

/**
 * Posted to the history view's handler when a send reports failure; it shows the status message
 * and leaves the message list and input bar unchanged.
 */
final class ShowSendErrorTask
  implements Runnable
{
  ShowSendErrorTask(MessageSendTask parent, ResponseWrapper response)
  {
    this.task = parent;
    this.response = response;
  }

  @Override
  public final void run() {
    WeShopMessageHistroyListView.showMessage(task.owner.historyView, WeShopMessageHistroyListView.getActivity(task.owner.historyView), response.status.message);
  }
  private MessageSendTask task;
  private ResponseWrapper response;
}
