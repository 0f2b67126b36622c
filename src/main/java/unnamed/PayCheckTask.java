/*
 * Runs on a worker thread to ask the server whether an order is paid, sending the activity's order
 * id as TID and its id list as TIDs. The reply is parsed into PayCheckResult. Only a successful
 * status with paid set posts PaySuccessRunnable to the activity's handler. Any other outcome,
 * including an exception, posts PayCheckFailedRunnable.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.WeShopPayActivity;

final class PayCheckTask
  implements Runnable
{
  final PayCheckClickListener listener;
  final DialogInterface dialog;
  
  PayCheckTask(PayCheckClickListener paramPayCheckClickListener, DialogInterface paramDialogInterface)
  {
    listener = paramPayCheckClickListener;
    dialog = paramDialogInterface;
  }
  
  @Override
  public final void run()
  {
    try
    {
      WeShopPayActivity localWeShopPayActivity = listener.activity;
      long l = WeShopPayActivity.getOrderId(listener.activity);
      String str1 = WeShopPayActivity.getOrderIds(listener.activity);
      // The TIDs string is appended without URL encoding, so it goes into the query exactly as
      // returned by getOrderIds.
      String str2 = UrlBuilder.getBaseUrl(localWeShopPayActivity, "") + "/weshop/order/WsOrderPayCheck." + UrlBuilder.extension + "?TID=" + l + "&TIDs=" + str1 + UrlBuilder.getCommonParams(localWeShopPayActivity);
      PayCheckResult localPayCheckResult = new PayCheckResult(HttpClient.request(localWeShopPayActivity, str2, 0, true, false));
      if ((localPayCheckResult.status.success) && (localPayCheckResult.paid)) {
        // Posting to the activity's handler moves the follow-up work onto that handler's thread,
        // away from this worker.
        WeShopPayActivity.getHandler(listener.activity).post(new PaySuccessRunnable(this));
      } else {
        WeShopPayActivity.getHandler(listener.activity).post(new PayCheckFailedRunnable(this));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      WeShopPayActivity.getHandler(listener.activity).post(new PayCheckFailedRunnable(this));
    }
  }
}
