/*
 * Dialog button handler that only dismisses the dialog; the view given to the constructor is not
 * kept.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopLogisticView;

public final class LogisticDialogDismissListener
  implements DialogInterface.OnClickListener
{
  public LogisticDialogDismissListener(WeShopLogisticView view)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
