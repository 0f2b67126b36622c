package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.WeShopPayActivity;

/**
 * On confirmed exit, opens the order result action with buyok false and closes the payment screen.
 */
final class PayExitConfirmListener
  implements DialogInterface.OnClickListener
{
  private PayConfirmClickListener listener;
  
  PayExitConfirmListener(PayConfirmClickListener paramPayConfirmClickListener)
  {
    listener = paramPayConfirmClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    listener.activity.setResult(1);
    Intent localIntent = new Intent(listener.activity.getBaseContext(), BaseActivity.class);
    ActionItem localActionItem = new ActionItem();
    // Action type 200003 is the same one the success paths send with buyok true.
    localActionItem.type = 200003;
    localIntent.putExtra("buyok", false);
    localIntent.putExtra("toUID", WeShopPayActivity.getToUid(listener.activity));
    localIntent.putExtra("ActionItem", localActionItem);
    // The payment activity finishes right after, so this request code reaches a finished activity.
    listener.activity.startActivityForResult(localIntent, 60234);
    listener.activity.finish();
  }
}
