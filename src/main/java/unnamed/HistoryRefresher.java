/*
 * Merges a fetched history page into the list view's message list. Each message of the page is
 * inserted at the top in turn, so the page's first message, treated as the newest, ends up lowest.
 * Before that, any old load-more placeholder is dropped, and times of messages close to the
 * previous one are blanked. A new placeholder is added when more pages remain. Page 1 gets a new
 * adapter, and later pages refresh the existing one. Finally the loading flag is cleared, and the
 * total page count and the paging lastTime are stored.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

import java.text.ParseException;

public final class HistoryRefresher implements Runnable {
	private WeShopMessageHistroyListView listView;
	
	public HistoryRefresher(WeShopMessageHistroyListView listView) {
		this.listView = listView;
	}
	
	public void run() {
		// A messageId of 0 marks the load-more placeholder, which sits in the top row; it is
		// removed so older messages can go above it.
		if (WeShopMessageHistroyListView.getMessages(listView).size() > 0 && ((HistoryMessage) WeShopMessageHistroyListView.getMessages(listView).get(0)).messageId == 0) {
		   WeShopMessageHistroyListView.getMessages(listView).remove(0);
		}

	      if (WeShopMessageHistroyListView.getResult(listView).messages.size() > 0) {
	         if (WeShopMessageHistroyListView.getPage(listView) == 1) {
	            // On page 1 the first message seeds both the comparison time and the max time.
	            WeShopMessageHistroyListView.setLatestTime(listView, ((HistoryMessage) WeShopMessageHistroyListView.getResult(listView).messages.get(0)).time);
	            WeShopMessageHistroyListView.setMaxTime(listView, ((HistoryMessage) WeShopMessageHistroyListView.getResult(listView).messages.get(0)).time);
	         }
	         for (int i = 0; i < WeShopMessageHistroyListView.getResult(listView).messages.size(); i++) {
	            HistoryMessage item = (HistoryMessage) WeShopMessageHistroyListView.getResult(listView).messages.get(i);

	            try {
	               // Milliseconds from the previously compared message back to this one. For
	               // example, 12:30 then 12:15 gives 900000 ms, which is 15 minutes, so the 12:15
	               // time is blanked. On later pages the first comparison starts from the paging
	               // lastTime stored at the end of the previous run.
	               long minutes = WeShopMessageHistroyListView.getDateFormat(listView).parse(WeShopMessageHistroyListView.getLatestTime(listView)).getTime() - WeShopMessageHistroyListView.getDateFormat(listView).parse(item.time).getTime();
	               WeShopMessageHistroyListView.setLatestTime(listView, item.time);
	               minutes = minutes / 1000 / 60;
	               // Gaps under 20 minutes blank the time, and the adapter hides an empty time
	               // label; the newest message of page 1 has no newer one and keeps it.
	               if (minutes < 20 && !(WeShopMessageHistroyListView.getPage(listView) == 1 && i == 0))
	                  item.time = "";
	            } catch (ParseException e) {
	               // An unparsable time is logged; the message keeps its time and is still added,
	               // and the comparison time is left unchanged.
	               e.printStackTrace();
	            }
	            WeShopMessageHistroyListView.getMessages(listView).add(0, WeShopMessageHistroyListView.getResult(listView).messages.get(i));
	         }
	         // A placeholder goes on top only while the server reports more pages than the one
	         // just loaded.
	         if (WeShopMessageHistroyListView.getResult(listView).paging.totalPages > WeShopMessageHistroyListView.getPage(listView)) {
	            HistoryMessage loadMore = new HistoryMessage();
	            WeShopMessageHistroyListView.getMessages(listView).add(0, loadMore);
	         }
	         if (WeShopMessageHistroyListView.getPage(listView) > 1) {
	            listView.adapter = (HistoryAdapter) WeShopMessageHistroyListView.getListView(listView).getAdapter();
	            listView.adapter.items = WeShopMessageHistroyListView.getMessages(listView);
	            listView.adapter.notifyDataSetChanged();
	            // Keeps the view on the row where it was, after the newly inserted messages and the
	            // placeholder, when one was inserted, above it.
	            WeShopMessageHistroyListView.getListView(listView).setSelection(WeShopMessageHistroyListView.getResult(listView).messages.size() + (((HistoryMessage) WeShopMessageHistroyListView.getMessages(listView).get(0)).messageId == 0 ? 1 : 0));
	         } else {
	            listView.adapter = new HistoryAdapter(listView, WeShopMessageHistroyListView.getActivity(listView), WeShopMessageHistroyListView.getMessages(listView));
	            WeShopMessageHistroyListView.getListView(listView).setAdapter(listView.adapter);
	            // Page 1 scrolls to the last row, the newest message.
	            WeShopMessageHistroyListView.getListView(listView).setSelection(listView.adapter.getCount());
	         }
	      }
	      // Reached even when the page held no messages, so a successful load always ends here.
	      WeShopMessageHistroyListView.setLoading(listView, false);
	      WeShopMessageHistroyListView.setTotalPages(listView, WeShopMessageHistroyListView.getResult(listView).paging.totalPages);
	      // The next page's time comparisons start from this value.
	      WeShopMessageHistroyListView.setLatestTime(listView, WeShopMessageHistroyListView.getResult(listView).paging.lastTime);
	}
}
