/*
 * Handles a logistic response. On success it labels only the first item of each run of same-day
 * items, renames labels that fall on today or yesterday, and hands the list to the adapter. It
 * then shows the days and hours since the last item. The year, month and day stored on the view
 * carry the previous item's date between iterations and are afterwards overwritten with today's. A
 * failed status posts LogisticLoadErrorRunnable instead.
 */
package unnamed;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopLogisticView;

import java.text.ParseException;
import java.util.Date;

final class LogisticRefreshTask implements Runnable
{
  LogisticRefreshTask(LogisticFetchRunnable owner, LogisticResponse response)
  {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public final void run()
  {
    if (response.status.success)
    {
      for (int i = 0; i < response.data.items.size(); i++)
      {
        try
        {
          LogisticItem item = (LogisticItem)response.data.items.get(i);

          // Each item is compared only with the date stored from the previous labelled item in
          // list order, so same-day items that are not adjacent each get a label.
          Date itemDate = WeShopLogisticView.getDateFormat(owner.listener.pageView).parse(item.time);
          if (i == 0)
          {
            WeShopLogisticView.setLastYear(owner.listener.pageView, itemDate.getYear());
            WeShopLogisticView.setLastMonth(owner.listener.pageView, itemDate.getMonth());
            WeShopLogisticView.setLastDay(owner.listener.pageView, itemDate.getDate());
            // The label is the text between the first hyphen and the first space, which drops the
            // leading part before the first hyphen.
            item.dateLabel = item.time.substring(item.time.indexOf("-") + 1, item.time.indexOf(" "));
          }
          else
          {
            // Same calendar day as the stored date: the empty label makes the adapter hide the
            // date view.
            if ((WeShopLogisticView.getLastYear(owner.listener.pageView) == itemDate.getYear()) && (WeShopLogisticView.getLastMonth(owner.listener.pageView) == itemDate.getMonth()) && (WeShopLogisticView.getLastDay(owner.listener.pageView) == itemDate.getDate()))
            {
              item.dateLabel = "";
            }
            else
            {
              WeShopLogisticView.setLastYear(owner.listener.pageView, itemDate.getYear());
              WeShopLogisticView.setLastMonth(owner.listener.pageView, itemDate.getMonth());
              WeShopLogisticView.setLastDay(owner.listener.pageView, itemDate.getDate());
              item.dateLabel = item.time.substring(item.time.indexOf("-") + 1, item.time.indexOf(" "));
            }
          }
            // Every labelled item, the first one too, is relabelled today or yesterday.
            if (!item.dateLabel.equals(""))
            {
              Date date = new Date();
              // A today match is not followed by a yesterday match, since the day after the item
              // would then be tomorrow.
              if ((itemDate.getYear() == date.getYear()) && (itemDate.getMonth() == date.getMonth()) && (itemDate.getDate() == date.getDate()))
              {
                item.dateLabel = WeShopLogisticView.getActivity(owner.listener.pageView).getString(R.string.today);
              }

              // One day after the item's date being today means the item is from yesterday
              DateHelper helper = new DateHelper(itemDate);
              helper.addDays(1);
              if ((helper.getYear() == date.getYear()) && (helper.getMonth() == date.getMonth()) && (helper.getDay() == date.getDate()))
                item.dateLabel = WeShopLogisticView.getActivity(owner.listener.pageView).getString(R.string.yesterday);
            }

        }
        catch (ParseException e)
        {
          // An unparseable time skips labelling for that item only; the loop continues with the
          // next one.
          e.printStackTrace();
        }

      }

      // The list is set before notifying so the adapter redraws with the new items.
      WeShopLogisticView.getAdapter(owner.listener.pageView).setItems(response.data.items);
      WeShopLogisticView.getAdapter(owner.listener.pageView).notifyDataSetChanged();
      try
      {
        // An empty list leaves the elapsed text unchanged.
        if (response.data.items.size() > 0){
          Date date = new Date();
          // The stored date now becomes today rather than the last item's date.
          WeShopLogisticView.setLastYear(owner.listener.pageView, date.getYear());
          WeShopLogisticView.setLastMonth(owner.listener.pageView, date.getMonth());
          WeShopLogisticView.setLastDay(owner.listener.pageView, date.getDate());
          // The elapsed time is measured from the last item in the list.
          Date lastItemDate = WeShopLogisticView.getDateFormat(owner.listener.pageView).parse(response.data.items.get(response.data.items.size() - 1).time);
          // Example: a gap of 50 hours gives 2 days, and the next line gives 50 - 48 = 2 hours.
          long day = (date.getTime() - lastItemDate.getTime()) / 1000L / 24L / 60L / 60L;
          long hour = (date.getTime() - lastItemDate.getTime()) / 1000L / 60L / 60L - 24L * day;
          // In the logistic_elapsed string, "#" is replaced by the days and "*" by the hours.
          WeShopLogisticView.getElapsedView(owner.listener.pageView).setText(WeShopLogisticView.getActivity(owner.listener.pageView).getString(R.string.logistic_elapsed).replace("#", String.valueOf(day)).replace("*", String.valueOf(hour)));
        }
      }
      catch (ParseException e)
      {
        e.printStackTrace();
      }
      
    }
    else
    {
      WeShopLogisticView.getHandler(owner.listener.pageView).post(new LogisticLoadErrorRunnable(this));
    }
  }
  final LogisticResponse response;
  final LogisticFetchRunnable owner;

 
}
