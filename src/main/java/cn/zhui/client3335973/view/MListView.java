/*
 * Shows a MyListView and drives its loading through helper task classes. The constructor starts
 * MListViewLoadTask on a new thread, and onScroll advances currentPage and starts
 * MListViewRefreshTask. Both tasks receive this view and reach its state (items, adapter, result,
 * page counters) through the static accessors. fetchPage runs the shared fetch task on the
 * caller's thread, and updateFooter posts the item update and the footer change to the handler.
 * onScroll clears listView.canLoadMore before starting a request, so later scrolls start nothing
 * until something sets the flag again.
 */
package cn.zhui.client3335973.view;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.MyListView;
import unnamed.ActionItem;
import unnamed.AdapterCallback;
import unnamed.MListViewAdapter;
import unnamed.MListViewFetchTask;
import unnamed.MListViewLoadTask;
import unnamed.MListViewRefreshTask;
import unnamed.MListViewUpdateTask;
import unnamed.PagedItems;
import unnamed.ScrollListener;

/** A paged item list: 20 items a page from the action's url, the next page when scrolled to the end. */
public class MListView extends LinearLayout implements ScrollListener {
    private final BaseActivity activity;
    private final ActionItem query;
    private final Handler handler = new Handler();
    private final MyListView listView;
    private final TextView footerView;
    private final AdapterCallback callback = new AdapterCallback(this);
    private final MListViewFetchTask fetchTask = new MListViewFetchTask(this);
    private MListViewAdapter adapter;
    private PagedItems result;
    private ArrayList items = new ArrayList();
    /**
     * Page numbers start at 1; onScroll increments this before the next-page task starts.
     */
    private int currentPage = 1;
    private int totalPages;

    public MListView(BaseActivity activity, ActionItem item) {
        super(activity);
        this.activity = activity;
        this.query = item;
        setOrientation(VERTICAL);
        listView = new MyListView(activity);
        listView.setOnScrollListener(callback);
        footerView = new TextView(activity);
        footerView.setText(R.string.state_loading);
        footerView.setVisibility(View.GONE);
        // The footer is added before any adapter is set; it starts hidden and is shown by
        // updateFooter.
        listView.addFooterView(footerView);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        new Thread(new MListViewLoadTask(this)).start();
    }

    /** At the end of the list the next page loads, while there is one. */
    @Override
    public void onScroll(int firstVisible, int visibleCount, int totalCount) {
        // Fires once the last visible row reaches the total; for example, first 15 plus 5 visible
        // meets 20 rows. The totalCount > 0 check skips an empty list.
        if (listView.canLoadMore && totalCount > 0 && firstVisible + visibleCount >= totalCount) {
            // Cleared first, so the scroll events that follow do not start more threads for the
            // same page.
            listView.canLoadMore = false;
            currentPage++;
            new Thread(new MListViewRefreshTask(this)).start();
        }
    }

    /** Loads the current page (on the calling thread). */
    public static void fetchPage(MListView view) {
        // Runs synchronously, so calling it on the UI thread would block that thread for the whole
        // fetch.
        view.fetchTask.run();
    }

    /** After a page has loaded: shows its items and the footer while more pages remain. */
    public static void updateFooter(final MListView view) {
        // Both posts go to the same handler and run in order: first the item update, then the
        // footer, which reads canLoadMore.
        view.handler.post(new MListViewUpdateTask(view));
        view.handler.post(new Runnable() {
            public void run() {
                view.footerView.setVisibility(view.listView.canLoadMore ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static BaseActivity getActivity(MListView view) {
        return view.activity;
    }

    public static MListViewAdapter getAdapter(MListView view) {
        return view.adapter;
    }

    public static void setAdapter(MListView view, MListViewAdapter adapter) {
        view.adapter = adapter;
    }

    public static AdapterCallback getCallback(MListView view) {
        return view.callback;
    }

    public static int getCurrentPage(MListView view) {
        return view.currentPage;
    }

    public static void setCurrentPage(MListView view, int page) {
        view.currentPage = page;
    }

    public static int getTotalPages(MListView view) {
        return view.totalPages;
    }

    public static void setTotalPages(MListView view, int pages) {
        view.totalPages = pages;
    }

    public static Handler getHandler(MListView view) {
        return view.handler;
    }

    public static ArrayList getItems(MListView view) {
        return view.items;
    }

    public static void setItems(MListView view, ArrayList items) {
        view.items = items;
    }

    public static MyListView getListView(MListView view) {
        return view.listView;
    }

    public static ActionItem getQuery(MListView view) {
        return view.query;
    }

    public static PagedItems getResult(MListView view) {
        return view.result;
    }

    public static void setResult(MListView view, PagedItems result) {
        view.result = result;
    }
}
