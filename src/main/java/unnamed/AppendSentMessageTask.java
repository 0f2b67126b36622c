/*
 * Runs on the history view's handler after a successful send and appends the message echoed by the
 * server to the view's shared message list. It compares the new message's time with the last time
 * stored on the view to decide whether to blank the time label. It then creates the adapter on
 * first use, or refreshes the adapter and scrolls to the end, and finally clears the input bar.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

import java.text.ParseException;

final class AppendSentMessageTask
  implements Runnable
{
  AppendSentMessageTask(MessageSendTask parent, ResponseWrapper response)
  {
    this.task = parent;
    this.response = response;
  }

  @Override
  public final void run() {
    try {
      long milliseconds = 0L;
      long diffMinutes = 0L;
      // A null or empty last time counts as epoch 0, so the first message's gap is measured from
      // epoch and its time stays shown.
      if((WeShopMessageHistroyListView.getLastTime(task.owner.historyView) == null) || 
        (WeShopMessageHistroyListView.getLastTime(task.owner.historyView).equals("")))
        milliseconds = 0L;
      else
        milliseconds = WeShopMessageHistroyListView.getDateFormat(task.owner.historyView).parse(WeShopMessageHistroyListView.getLastTime(task.owner.historyView)).getTime();
      long lastReplyStamp = WeShopMessageHistroyListView.getDateFormat(task.owner.historyView).parse(response.message.time).getTime();
      // Example: a last time of 10:00 and a reply at 10:15 give 15 minutes, which is under 20, so
      // the label is blanked below.
      diffMinutes = (lastReplyStamp - milliseconds) / 1000L / 60L;

      // The original string is stored before the label is blanked, so the next message is compared
      // against this message's real time.
      WeShopMessageHistroyListView.setLastTime(task.owner.historyView, response.message.time);

      // Within 20 minutes of the previous message the time is not shown
      if (diffMinutes < 20L)
        response.message.time = "";
    }
    catch (ParseException e) {
      // A parse failure skips the time logic only; the message is still appended and the input
      // cleared below.
      e.printStackTrace();
    }
    WeShopMessageHistroyListView.getMessages(task.owner.historyView).add(response.message);
    // The first message creates and attaches the adapter; later messages refresh it and scroll to
    // index size - 1, the newest entry.
    if (task.owner.historyView.historyAdapter == null) {
      task.owner.historyView.historyAdapter = new HistoryAdapter(task.owner.historyView, WeShopMessageHistroyListView.getActivity(task.owner.historyView), WeShopMessageHistroyListView.getMessages(task.owner.historyView));
      WeShopMessageHistroyListView.getListView(task.owner.historyView).setAdapter(task.owner.historyView.historyAdapter);
    } else {
      task.owner.historyView.historyAdapter.notifyDataSetChanged();
      WeShopMessageHistroyListView.getListView(task.owner.historyView).setSelection(WeShopMessageHistroyListView.getMessages(task.owner.historyView).size() - 1);
    }
    WeShopMessageHistroyListView.getInputBar(task.owner.historyView).setMessage("");
  }
  private MessageSendTask task;
  private ResponseWrapper response;
}
