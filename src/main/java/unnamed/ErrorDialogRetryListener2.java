package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.CListGridView;

/**
 * Retry choice of the load error dialog: shows progress and reruns the same load task on a new
 * thread with unchanged query and page.
 */
final class ErrorDialogRetryListener2
  implements DialogInterface.OnClickListener
{
  private GridErrorDialogTask owner;

  ErrorDialogRetryListener2(GridErrorDialogTask paramGridErrorDialogTask)
  {
    this.owner = paramGridErrorDialogTask;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    CListGridView.getProgressDialog(this.owner.owner.view).show();
    new Thread(CListGridView.getLoadTask(this.owner.owner.view)).start();
  }
}
