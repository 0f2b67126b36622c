/*
 * Runs off the UI thread to submit an argue message for an order. It builds the request URL from
 * the order's action parameter and the typed message, sends it, and wraps the reply's StatusInfo
 * object in ApiResult. The progress dialog is dismissed on every path. A failed status shows its
 * message as a toast, and success sets result 60235 and finishes the activity.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.WeShopArgueActivity;

import java.net.URLEncoder;

final class ArgueSubmitTask
  implements Runnable
{
  private ArgueSubmitClickListener listener;
  
  ArgueSubmitTask(ArgueSubmitClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    try
    {
      WeShopArgueActivity activity = listener.activity;
      // actionParam is placed straight after the question mark and before &msg=, so it must
      // already be a query fragment such as key=value, with no leading ampersand.
      String orderQuery = WeShopArgueActivity.getOrderInfo(listener.activity).actionParam;
      String message = WeShopArgueActivity.getMessageInput(listener.activity).getText().toString();
      // URLEncoder.encode without a charset uses the platform default encoding; an empty message
      // still sends msg= with no value.
      String url = UrlBuilder.getBaseUrl(activity, "") + "/weshop/order/WsOrderArgue." + UrlBuilder.extension + "?" + orderQuery + "&msg=" + URLEncoder.encode(message) + UrlBuilder.getCommonParams(activity);
      final ApiResult status = new ApiResult(HttpClient.request(activity, url, 0, true, false).getObject("StatusInfo"));
      // Dismissed before checking the result so it closes on both success and failure; an
      // exception before this line dismisses it in the catch.
      WeShopArgueActivity.getProgressDialog(listener.activity).dismiss();
      if (!status.success)
      {
        // Toasts must be shown on the UI thread
        listener.activity.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            Toast.makeText(listener.activity, status.message, Toast.LENGTH_SHORT).show();
          }
        });
      }
      else
      {
        listener.activity.setResult(60235);
        listener.activity.finish();
      }
    }
    catch (Exception e)
    {
      // Any exception from reading the views, building the URL, the request or the parsing ends
      // here, and it shows the same network error toast whatever the cause.
      e.printStackTrace();
      WeShopArgueActivity.getProgressDialog(listener.activity).dismiss();
      listener.activity.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          Toast.makeText(listener.activity, R.string.networkerror, Toast.LENGTH_SHORT).show();
        }
      });
    }
  }
}
