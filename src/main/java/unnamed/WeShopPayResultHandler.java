/*
 * Receives payment results as Messages on the handler's thread and handles only what 1, whose obj
 * is the raw result string. It dismisses the progress dialog, cuts the resultStatus value out of
 * that string and runs checkSign with the order's signKey. When checkSign returns 1, or the status
 * is not {9000}, a dialog is shown. Status {9000} sets the result, finishes the pay screen and
 * opens BaseActivity with buyok true.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.WeShopPayActivity;

public final class WeShopPayResultHandler
  extends Handler
{
  private WeShopPayActivity activity;
  
  public WeShopPayResultHandler(WeShopPayActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    try
    {
      String str1 = (String)paramMessage.obj;
      switch (paramMessage.what)
      {
      case 1: 
        activity.dismissProgressDialog();
        try
        {
          // For example, with resultStatus={9000};memo=... the start index lands just after the
          // equals sign, and the cut runs through the first closing brace, giving {9000} with both
          // braces. If the key is absent, indexOf returns -1 and j becomes 12.
          int i = str1.indexOf("resultStatus=");
          int j = "resultStatus=".length() + i;
          String str2 = str1.substring(j, str1.indexOf("}", j) + 1);
          if (new PayParser(str1).checkSign(WeShopPayActivity.getOrderResponse(activity).signKey) == 1)
          {
            ApiClient.showDialog(activity, activity.getString(2131165224), activity.getResources().getString(2131165416), 17301543);
            break;
          }
          if (str2.equals("{9000}"))
          {
            // The result code follows the request code the pay screen was opened with: 60235 is
            // passed back as is, and any other value gives 1.
            if (WeShopPayActivity.getRequestCode(activity) != 60235) {
              activity.setResult(1);
            } else {
              activity.setResult(60235);
            }
            activity.finish();
            Intent localIntent = new Intent(activity.getBaseContext(), BaseActivity.class);
            ActionItem localActionItem = new ActionItem();
            localActionItem.type = 200003;
            localIntent.putExtra("buyok", true);
            localIntent.putExtra("toUID", WeShopPayActivity.getToUid(activity));
            localIntent.putExtra("ActionItem", localActionItem);
            activity.startActivityForResult(localIntent, 60234);
            break;
          }
          // Any other status is looked up as a string resource named alpay_error_ plus the status
          // without braces, so {1234} becomes alpay_error_1234. A missing resource makes getString
          // throw, and the inner catch shows the raw string instead.
          ApiClient.showDialog(activity, activity.getString(2131165224), activity.getString(activity.getResources().getIdentifier("alpay_error_" + str2.substring(1, str2.length() - 1), "string", activity.getPackageName())), 2130837752);
          break;
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
          // When cutting the status or looking up the resource fails, the whole raw result string
          // becomes the dialog message.
          ApiClient.showDialog(activity, activity.getString(2131165224), str1, 2130837752);
          break;
        }
      default: 
        break;
      }
      // Other what values go straight to the base class. The outer catch only logs, so an
      // exception here is not thrown on to the handler's looper.
      super.handleMessage(paramMessage);
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
  }
}
