/*
 * On click, shows an alert asking the user to confirm leaving payment. Confirming runs
 * PayExitConfirmListener; the cancel button has a null listener, so it only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.WeShopPayActivity;

public final class PayConfirmClickListener
  implements View.OnClickListener
{
  final WeShopPayActivity activity;
  
  public PayConfirmClickListener(WeShopPayActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    new AlertDialog.Builder(activity).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title).setMessage(R.string.pay_exit_confirm).setPositiveButton(R.string.dialog_confirm, new PayExitConfirmListener(this)).setNegativeButton(R.string.dialog_cancel, null).show();
  }
}
