/*
 * Shows the friends' feed as a list and pages through it with worker threads. A first-page task
 * starts in the constructor; later pages start from the scroll listener when the last row comes
 * into view. The loading flag lets one task run at a time and is cleared only by onLoadFinished.
 * The page counters are held here and change only through their static setters.
 */
package cn.zhui.client3335973.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.zhui.client3335973.BaseActivity;
import unnamed.DynamicLoadFirstPageTask;
import unnamed.DynamicLoadMoreTask;
import unnamed.FeedItem;
import unnamed.FriendDynamicAdapter;

/** The friends' feed: the first page, and the next ones when the list is scrolled to its end. */
public class WeShopFriendDynamicView extends ListView {
    private final Handler handler = new Handler();
    private final BaseActivity activity;
    /**
     * Handed to the adapter at construction; addItems appends to this same list.
     */
    private final ArrayList<FeedItem> items = new ArrayList<FeedItem>();
    private final FriendDynamicAdapter adapter;
    private int currentPage;
    private int nextPage;
    private int pageCount;
    /**
     * True from the constructor until onLoadFinished, so scrolling cannot start a second load
     * while one runs.
     */
    private boolean loading;
    /** Set when the last page has been loaded. */
    public boolean allLoaded;

    public WeShopFriendDynamicView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        adapter = new FriendDynamicAdapter(this, activity, items);
        setAdapter(adapter);
        setOnScrollListener(new OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last visible row is the last item: with first 15 and visible 5 of
                // total 20, 15 + 5 >= 20 starts a load. total > 0 keeps an empty list from
                // triggering it before the first page arrives.
                if (total > 0 && first + visible >= total && !allLoaded && !loading) {
                    loading = true;
                    new Thread(new DynamicLoadMoreTask(WeShopFriendDynamicView.this)).start();
                }
            }
        });
        // Set before the first page starts so scroll callbacks during layout do not start a
        // load-more in parallel.
        loading = true;
        new Thread(new DynamicLoadFirstPageTask(this)).start();
    }

    public static BaseActivity getActivity(WeShopFriendDynamicView view) {
        return view.activity;
    }

    public static Handler getHandler(WeShopFriendDynamicView view) {
        return view.handler;
    }

    public static FriendDynamicAdapter getAdapter(WeShopFriendDynamicView view) {
        return view.adapter;
    }

    public static ArrayList<FeedItem> getItems(WeShopFriendDynamicView view) {
        return view.items;
    }

    public static void addItems(WeShopFriendDynamicView view, List<FeedItem> items) {
        view.items.addAll(items);
    }

    public static WeShopFriendDynamicView getListView(WeShopFriendDynamicView view) {
        return view;
    }

    public static int getCurrentPage(WeShopFriendDynamicView view) {
        return view.currentPage;
    }

    public static void setCurrentPage(WeShopFriendDynamicView view, int page) {
        view.currentPage = page;
    }

    public static int getNextPage(WeShopFriendDynamicView view) {
        return view.nextPage;
    }

    public static void setNextPage(WeShopFriendDynamicView view, int page) {
        view.nextPage = page;
    }

    public static int getPageCount(WeShopFriendDynamicView view) {
        return view.pageCount;
    }

    public static void setPageCount(WeShopFriendDynamicView view, int count) {
        view.pageCount = count;
    }

    /**
     * Must be called when each load ends, success or not, or no further page is ever requested.
     */
    public static void onLoadFinished(WeShopFriendDynamicView view) {
        view.loading = false;
    }
}
