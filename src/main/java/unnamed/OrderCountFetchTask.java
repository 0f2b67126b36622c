package unnamed;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopUserInfoView;

public final class OrderCountFetchTask implements Runnable
{
  final WeShopUserInfoView view;

  public OrderCountFetchTask(WeShopUserInfoView view)
  {
    this.view = view;
  }

  public final void run()
  {
    try
    {
      BaseActivity activity = WeShopUserInfoView.getActivity(this.view);
      // The URL is base + order-count path + suffix + query, e.g. base
      // "/weshop/order/wsordernumber.<suffix>?<params>".
      String url = UrlBuilder.getBaseUrl(activity, "") + "/weshop/order/wsordernumber." + UrlBuilder.extension + "?" + UrlBuilder.getCommonParams(activity);
      OrderCountResult result = new OrderCountResult(HttpClient.request(activity, url, 0, true, false));
      if (result.status.success)
      {
        WeShopUserInfoView.getHandler(this.view).post(new OrderCountUpdateTask(this, result));
      }
      else
      {
        // showMessage posts the message to the view's handler.
        WeShopUserInfoView.showMessage(this.view, WeShopUserInfoView.getActivity(this.view), result.status.message);
      }
    }
    catch (Exception e)
    {
      // On an exception the message is shown; the loading view stays visible because only the
      // update task hides it.
      e.printStackTrace();
      WeShopUserInfoView.showMessage(this.view, WeShopUserInfoView.getActivity(this.view), e.getMessage());
    }
  }
}
