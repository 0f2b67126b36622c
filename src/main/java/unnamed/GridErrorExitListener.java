/*
 * Exit button of the grid load error dialog; it reaches the grid view through the dialog task's
 * loader and finishes its activity.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.CListGridView;

final class GridErrorExitListener
  implements DialogInterface.OnClickListener
{
  private GridErrorDialogTask owner;

  GridErrorExitListener(GridErrorDialogTask owner)
  {
    this.owner = owner;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    CListGridView.getActivity(this.owner.owner.view).finish();
  }
}
