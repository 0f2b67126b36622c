/*
 * Runs on the pay activity's handler after a paid check. It dismisses the check dialog, sets
 * result 1 and finishes the pay screen. It then opens BaseActivity with ActionItem type 200003,
 * buyok true, the toUID and the listener's resultCode.
 */
package unnamed;

import android.content.Intent;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.WeShopPayActivity;

final class PaySuccessRunnable
  implements Runnable
{
  private PayCheckTask task;
  
  PaySuccessRunnable(PayCheckTask paramPayCheckTask)
  {
    task = paramPayCheckTask;
  }
  
  @Override
  public final void run()
  {
    task.dialog.dismiss();
    task.listener.activity.setResult(1);
    task.listener.activity.finish();
    Intent localIntent = new Intent(task.listener.activity.getBaseContext(), BaseActivity.class);
    ActionItem localActionItem = new ActionItem();
    localActionItem.type = 200003;
    localIntent.putExtra("buyok", true);
    localIntent.putExtra("toUID", WeShopPayActivity.getToUid(task.listener.activity));
    localIntent.putExtra("ActionItem", localActionItem);
    // ResultCode carries the value the PayCheckClickListener was built with; the exit path in
    // PayExitConfirmListener sends no such extra.
    localIntent.putExtra("ResultCode", task.listener.resultCode);
    task.listener.activity.startActivityForResult(localIntent, 60234);
  }
}
