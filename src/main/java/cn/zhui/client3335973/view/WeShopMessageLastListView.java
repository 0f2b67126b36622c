/*
 * Lists conversations page by page. The constructor sets a scroll listener wrapped in
 * AdapterCallback, installs LastListResultListener on the activity and starts LastListLoader on a
 * worker thread. onLoadComplete reads the page count from the result stored through setResult,
 * clears the loading flag and posts LastListUpdater to the UI thread; checkDialog clears the flag
 * and shows a failure instead. The page counter, loading flag, lists and formats are reached
 * through the static accessors.
 */
package cn.zhui.client3335973.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.AdapterCallback;
import unnamed.ConversationResult;
import unnamed.LastListAdapter;
import unnamed.LastListDismissListener;
import unnamed.LastListLoader;
import unnamed.LastListResultListener;
import unnamed.LastListScrollListener;
import unnamed.LastListUpdater;

/** The conversations: avatar, name, unread badge, last message and time; 20 a page; a row opens the chat. */
public class WeShopMessageLastListView extends LinearLayout {
    /** The action type of this page. */
    public static final int TYPE = 284;
    private final BaseActivity activity;
    private final Handler handler = new Handler();
    private final ListView listView;
    /**
     * A loading text under the list; checkDialog hides it after a failure.
     */
    private final TextView loadingView;
    private final AdapterCallback adapterCallback;
    private final LastListLoader loader;
    private final ArrayList conversations = new ArrayList();
    /**
     * Parses full timestamps; the display format below keeps only month, day, hours and minutes.
     */
    private final SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Null until setAdapter is called, so getAdapter returns null before then.
     */
    private LastListAdapter adapter;
    private ConversationResult result;
    /**
     * page starts at 1, and maxPage stays 1 until a result replaces it with its page count.
     */
    private int page = 1;
    private int maxPage = 1;
    private boolean loading;

    public WeShopMessageLastListView(BaseActivity activity, ActionItem action) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        listView = new ListView(activity);
        addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        loadingView = new TextView(activity);
        loadingView.setText(R.string.state_loading);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setPadding(0, 16, 0, 16);
        addView(loadingView, new LinearLayout.LayoutParams(-1, -2));
        adapterCallback = new AdapterCallback(new LastListScrollListener(this));
        listView.setOnScrollListener(adapterCallback);
        loader = new LastListLoader(this);
        // Replaces any result listener already set on the activity.
        activity.resultListener = new LastListResultListener(this);
        // The first page loads as soon as the view is built.
        new Thread(loader).start();
    }

    /** A page has arrived (worker thread): it is shown on the UI thread and loading may start again. */
    public static void onLoadComplete(WeShopMessageLastListView view) {
        // Needs result to be set first, or this throws.
        view.maxPage = view.result.pageCount;
        // loading is cleared before the posted update runs, so a new load can start while the
        // previous page is still being drawn.
        view.loading = false;
        view.handler.post(new LastListUpdater(view));
    }

    /** A failed load: its message in a dialog; loading may start again. */
    public static void checkDialog(WeShopMessageLastListView view, BaseActivity activity, String message) {
        // Must run on the UI thread, since it hides a view and shows a dialog.
        view.loading = false;
        view.loadingView.setVisibility(View.GONE);
        new AlertDialog.Builder(activity).setTitle(R.string.alert).setMessage(message)
                .setPositiveButton(R.string.dialog_btn_ok, new LastListDismissListener(view)).show();
    }

    public static BaseActivity getActivity(WeShopMessageLastListView view) {
        return view.activity;
    }

    public static LastListAdapter getAdapter(WeShopMessageLastListView view) {
        return view.adapter;
    }

    public static void setAdapter(WeShopMessageLastListView view, LastListAdapter adapter) {
        view.adapter = adapter;
    }

    public static AdapterCallback getAdapterCallback(WeShopMessageLastListView view) {
        return view.adapterCallback;
    }

    public static ArrayList getConversations(WeShopMessageLastListView view) {
        return view.conversations;
    }

    public static SimpleDateFormat getDisplayFormat(WeShopMessageLastListView view) {
        return view.displayFormat;
    }

    public static SimpleDateFormat getParseFormat(WeShopMessageLastListView view) {
        return view.parseFormat;
    }

    public static Handler getHandler(WeShopMessageLastListView view) {
        return view.handler;
    }

    public static ListView getListView(WeShopMessageLastListView view) {
        return view.listView;
    }

    public static LastListLoader getLoader(WeShopMessageLastListView view) {
        return view.loader;
    }

    public static TextView getLoadingView(WeShopMessageLastListView view) {
        return view.loadingView;
    }

    public static int getMaxPage(WeShopMessageLastListView view) {
        return view.maxPage;
    }

    public static int getPage(WeShopMessageLastListView view) {
        return view.page;
    }

    public static void setPage(WeShopMessageLastListView view, int page) {
        view.page = page;
    }

    public static void incrementPage(WeShopMessageLastListView view) {
        // Moves to the next page without comparing against maxPage.
        view.page++;
    }

    public static ConversationResult getResult(WeShopMessageLastListView view) {
        return view.result;
    }

    public static void setResult(WeShopMessageLastListView view, ConversationResult result) {
        view.result = result;
    }

    public static boolean isLoading(WeShopMessageLastListView view) {
        return view.loading;
    }

    public static void setLoading(WeShopMessageLastListView view, boolean loading) {
        view.loading = loading;
    }
}
