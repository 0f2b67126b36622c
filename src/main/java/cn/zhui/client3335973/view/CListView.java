/*
 * Lists the titles of the action's items and fetches them page by page on background threads,
 * passing the page number and 20 to ApiClient.fetchPage. loadTask fetches the current page and
 * posts the result to show, which appends titles to the adapter and keeps the matching items in a
 * parallel list for clicks; a failure shows a toast with the exception message. Scrolling is
 * watched by ScrollLoadListener, which through the static accessors can advance the page, set
 * refresh and restart loadTask. A "loading" footer is hidden whenever a load ends.
 */
package cn.zhui.client3335973.view;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.AdapterCallback;
import unnamed.ApiClient;
import unnamed.MenuItem2;
import unnamed.OpenMainClickListener;
import unnamed.PagedItems;
import unnamed.ScrollLoadListener;

/** A scrolling list of the action's items that loads the next page at the bottom, with a Home button. */
public class CListView extends LinearLayout {
    private final BaseActivity activity;
    private final ActionItem query;
    private final Handler handler = new Handler();
    private final ListView listView;
    private final TextView footerView;
    /**
     * Kept in step with the adapter: show adds to both together, so index i is the same entry in
     * each.
     */
    private final ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();
    private final ArrayAdapter<String> adapter;
    private int page = 1;
    /**
     * Stays 0 until a result with pageInfo arrives.
     */
    private int pageCount;
    /**
     * -1 before any scroll; only the scroll side reads and writes it, through the accessors.
     */
    private int lastFirstVisible = -1;
    /**
     * Set on the worker thread when a load starts and cleared on the handler's thread when it
     * ends.
     */
    private boolean loading;
    /**
     * Starts true, so the first page replaces the list. show never clears it; only setRefresh
     * changes it.
     */
    private boolean refresh = true;
    private final Runnable loadTask = new Runnable() {
        public void run() {
            loading = true;
            try {
                // page is read when the task runs, so nextPage must be called before the thread
                // starts to fetch the next page.
                final PagedItems result = ApiClient.fetchPage(activity, query.url, page, 20);
                handler.post(new Runnable() {
                    public void run() {
                        show(result);
                    }
                });
            } catch (final Exception e) {
                handler.post(new Runnable() {
                    public void run() {
                        loading = false;
                        footerView.setVisibility(View.GONE);
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };

    public CListView(BaseActivity activity, ActionItem item) {
        super(activity);
        this.activity = activity;
        this.query = item;
        setOrientation(VERTICAL);
        Button home = new Button(activity);
        home.setText(R.string.viewer_home);
        // Added first, so the Home button sits above the list.
        home.setOnClickListener(new OpenMainClickListener(this));
        addView(home);
        listView = new ListView(activity);
        footerView = new TextView(activity);
        footerView.setText(R.string.state_loading);
        // The footer is added before setAdapter, which older Android versions require.
        listView.addFooterView(footerView);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AdapterCallback(new ScrollLoadListener(this)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at position items.size(), so clicks on it are ignored, and so
                // are clicks on items with no action.
                if (position < items.size() && items.get(position).action != null) {
                    ActionLauncher.launch(CListView.this.activity, items.get(position).action, null);
                }
            }
        });
        // A height of 0 with weight 1 lets the list fill the space below Home.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        new Thread(loadTask).start();
    }

    private void show(PagedItems result) {
        loading = false;
        footerView.setVisibility(View.GONE);
        // On failure the items already shown stay in place; the footer was hidden just above.
        if (!result.result.success) {
            Toast.makeText(activity, result.result.message, Toast.LENGTH_SHORT).show();
            return;
        }
        // With refresh true the new page replaces everything shown; with it false, the page is
        // appended after the existing rows.
        if (refresh) {
            items.clear();
            adapter.clear();
        }
        // A result without pageInfo keeps the previous page count.
        if (result.pageInfo != null) {
            pageCount = result.pageInfo.totalPages;
        }
        for (MenuItem2 item : result.items) {
            items.add(item);
            adapter.add(item.title);
        }
    }

    public static BaseActivity getActivity(CListView view) {
        return view.activity;
    }

    public static View getFooterView(CListView view) {
        return view.footerView;
    }

    public static int getLastFirstVisible(CListView view) {
        return view.lastFirstVisible;
    }

    public static void setLastFirstVisible(CListView view, int value) {
        view.lastFirstVisible = value;
    }

    public static Runnable getLoadTask(CListView view) {
        return view.loadTask;
    }

    public static int getPage(CListView view) {
        return view.page;
    }

    public static int getPageCount(CListView view) {
        return view.pageCount;
    }

    public static boolean isLoading(CListView view) {
        return view.loading;
    }

    public static void nextPage(CListView view) {
        // Only increments; the next loadTask run fetches the new page.
        view.page++;
    }

    public static void setRefresh(CListView view, boolean value) {
        view.refresh = value;
    }
}
