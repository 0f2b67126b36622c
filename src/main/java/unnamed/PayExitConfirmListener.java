/*
 * When the user confirms leaving payment, it sets result 1 and opens BaseActivity with an
 * order-finished ActionItem, buyok false and the target toUID. It then finishes the pay screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.WeShopPayActivity;

final class PayExitConfirmListener
  implements DialogInterface.OnClickListener
{
  private PayConfirmClickListener listener;
  
  PayExitConfirmListener(PayConfirmClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The result is set before finish so that the calling activity receives it.
    listener.activity.setResult(1);
    Intent intent = new Intent(listener.activity.getBaseContext(), BaseActivity.class);
    ActionItem actionItem = new ActionItem();
    actionItem.type = ActionLauncher.TYPE_ORDER_FINISHED;
    intent.putExtra("buyok", false);
    intent.putExtra("toUID", WeShopPayActivity.getToUid(listener.activity));
    intent.putExtra("ActionItem", actionItem);
    listener.activity.startActivityForResult(intent, 60234);
    listener.activity.finish();
  }
}
