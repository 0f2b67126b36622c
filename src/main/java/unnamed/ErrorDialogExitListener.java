package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.CListGridView;

/**
 * Exit choice of the load error dialog: finishes the hosting activity.
 */
final class ErrorDialogExitListener
  implements DialogInterface.OnClickListener
{
  private GridErrorDialogTask owner;

  ErrorDialogExitListener(GridErrorDialogTask paramGridErrorDialogTask)
  {
    this.owner = paramGridErrorDialogTask;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    CListGridView.getActivity(this.owner.owner.view).finish();
  }
}
