/*
 * Background task that sends the text in the history view's input bar as a chat message. It builds
 * the request URL from the base URL, the chat's query string, the URL-encoded text and the common
 * parameters. It then posts ShowSendErrorTask or AppendSentMessageTask to the view's handler,
 * depending on the response status.
 */
package unnamed;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

import java.net.URLEncoder;

public final class MessageSendTask
  implements Runnable
{
  public MessageSendTask(HistorySendClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    try
    {
      BaseActivity activity = WeShopMessageHistroyListView.getActivity(owner.historyView);
      String queryString = WeShopMessageHistroyListView.getChatInfo(owner.historyView).queryString;
      // The text is read at send time; it is cleared only after a successful append.
      String message = WeShopMessageHistroyListView.getInputBar(owner.historyView).getMessage();
      // URLEncoder turns spaces into plus signs, so "hi there" is sent as Msg=hi+there.
      String url = new StringBuilder()
              .append(UrlBuilder.getBaseUrl(activity, ""))
              .append("/weshop/user/WsMsgAdd.")
              .append(UrlBuilder.extension).append("?")
              .append(queryString)
              .append("&Msg=")
              .append(URLEncoder.encode(message))
              .append(UrlBuilder.getCommonParams(activity)).toString();

      ResponseWrapper response = new ResponseWrapper(HttpClient.request(activity, url, 0, true, false));

      if (!response.status.success)
        WeShopMessageHistroyListView.getHandler(owner.historyView).post(new ShowSendErrorTask(this, response));
      else
        WeShopMessageHistroyListView.getHandler(owner.historyView).post(new AppendSentMessageTask(this, response));
    }
    catch (Exception e)
    {
      // Any exception, network errors included, posts its message; the typed text stays in the
      // input bar.
      e.printStackTrace();
      WeShopMessageHistroyListView.getHandler(owner.historyView).post(new HistoryLoadError(WeShopMessageHistroyListView.getLoader(owner.historyView), e));
    }
  }

  /**
   * The follow-up tasks reach the history view through this owner.
   */
  final HistorySendClickListener owner;
}
