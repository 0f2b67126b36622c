/*
 * Retry button of the grid load error dialog: it shows the grid view's progress dialog again and
 * reruns its load task on a fresh background thread.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.CListGridView;

final class GridErrorRetryListener
  implements DialogInterface.OnClickListener
{
  private GridErrorDialogTask owner;

  GridErrorRetryListener(GridErrorDialogTask owner)
  {
    this.owner = owner;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    CListGridView.getProgressDialog(this.owner.owner.view).show();
    new Thread(CListGridView.getLoadTask(this.owner.owner.view)).start();
  }
}
