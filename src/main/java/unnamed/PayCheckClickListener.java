/*
 * Dialog button listener that starts a background PayCheckTask. It passes itself, giving the task
 * the activity and resultCode, and the clicked dialog, so the dialog can be dismissed after a paid
 * check.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.WeShopPayActivity;

public final class PayCheckClickListener
  implements DialogInterface.OnClickListener
{
  final WeShopPayActivity activity;
  final int resultCode;
  
  public PayCheckClickListener(WeShopPayActivity paramWeShopPayActivity, int paramInt)
  {
    activity = paramWeShopPayActivity;
    resultCode = paramInt;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    new Thread(new PayCheckTask(this, paramDialogInterface)).start();
  }
}
