package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopLogisticView;

/**
 * Closes the dialog on any button; the view passed to the constructor is not kept.
 */
public final class DismissDialogClickListener2
  implements DialogInterface.OnClickListener
{
  public DismissDialogClickListener2(WeShopLogisticView view)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
