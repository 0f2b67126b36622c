package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.WeShopArgueActivity;

import java.net.URLEncoder;

/**
 * Sends the dispute message to the server; on failure shows the server message, on success returns
 * result 60235 and closes the screen.
 */
final class ArgueSubmitTask
  implements Runnable
{
  private ArgueSubmitClickListener listener;
  
  ArgueSubmitTask(ArgueSubmitClickListener paramArgueSubmitClickListener)
  {
    listener = paramArgueSubmitClickListener;
  }
  
  @Override
  public final void run()
  {
    try
    {
      WeShopArgueActivity localWeShopArgueActivity = listener.activity;
      String str1 = WeShopArgueActivity.getOrderInfo(listener.activity).actionParam;
      String str2 = WeShopArgueActivity.getMessageInput(listener.activity).getText().toString();
      // Only the message is URL-encoded; the order query string is inserted as it is.
      String str3 = UrlBuilder.getBaseUrl(localWeShopArgueActivity, "") + "/weshop/order/WsOrderArgue." + UrlBuilder.extension + "?" + str1 + "&msg=" + URLEncoder.encode(str2) + UrlBuilder.getCommonParams(localWeShopArgueActivity);
      final ApiResult localStatusInfo = new ApiResult(HttpClient.request(localWeShopArgueActivity, str3, 0, true, false).getObject("StatusInfo"));
      // Dismissed before checking the result so it closes on both success and failure; an
      // exception before this line dismisses it in the catch.
      WeShopArgueActivity.getProgressDialog(listener.activity).dismiss();
      if (!localStatusInfo.success)
      {
        // Toasts must be shown on the UI thread
        listener.activity.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            Toast.makeText(listener.activity, localStatusInfo.message, 0).show();
          }
        });
      }
      else
      {
        listener.activity.setResult(60235);
        listener.activity.finish();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      WeShopArgueActivity.getProgressDialog(listener.activity).dismiss();
      listener.activity.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          Toast.makeText(listener.activity, R.string.networkerror, 0).show();
        }
      });
    }
  }
}
