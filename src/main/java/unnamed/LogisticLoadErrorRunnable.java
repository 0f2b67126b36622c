/*
 * Posted to the logistic view's handler when a refresh reports failure, and shows the response's
 * status message through the view.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopLogisticView;

final class LogisticLoadErrorRunnable
  implements Runnable
{
  LogisticLoadErrorRunnable(LogisticRefreshTask parent)
  {
    this.task = parent;
  }

  @Override
  public final void run() {
    WeShopLogisticView.showMessage(task.owner.listener.pageView, WeShopLogisticView.getActivity(task.owner.listener.pageView), task.response.status.message);
  }
  private LogisticRefreshTask task;
}
