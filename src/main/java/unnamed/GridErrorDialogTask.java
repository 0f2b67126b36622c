/*
 * Runnable posted to the UI handler after a grid load throws: it shows an error dialog carrying
 * the exception's message, whose retry button restarts loading and whose exit button finishes the
 * activity.
 */
package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.CListGridView;

final class GridErrorDialogTask
  implements Runnable
{
  private Exception error;
  final GridLoadTask owner;

  GridErrorDialogTask(GridLoadTask owner, Exception error)
  {
    this.owner = owner;
    this.error = error;
  }

  public final void run()
  {
    // Any exception from building or showing the dialog is ignored, so nothing is shown.
    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(CListGridView.getActivity(this.owner.view));
      builder.setIcon(R.drawable.erricon)
      	.setTitle(R.string.strErrorDialogTitle)
      	.setMessage(this.error.getMessage())
      	.setPositiveButton(R.string.strErrorDialogRetry, new GridErrorRetryListener(this))
        .setNegativeButton(R.string.strErrorDialogExit, new GridErrorExitListener(this))
        .show();
    }
    catch (Exception e)
    {
    }
  }
}
