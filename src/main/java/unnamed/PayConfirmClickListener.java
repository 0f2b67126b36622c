package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.zhui.client3335973.WeShopPayActivity;

/**
 * Asks the user to confirm leaving the payment screen before any navigation happens.
 */
public final class PayConfirmClickListener
  implements View.OnClickListener
{
  final WeShopPayActivity activity;
  
  public PayConfirmClickListener(WeShopPayActivity paramWeShopPayActivity)
  {
    activity = paramWeShopPayActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    new AlertDialog.Builder(activity).setIcon(2130837672).setTitle(2131165224).setMessage(2131165385).setPositiveButton(2131165221, new PayExitConfirmListener(this)).setNegativeButton(2131165222, null).show();
  }
}
