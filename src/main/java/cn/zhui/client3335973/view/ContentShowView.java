/*
 * Reads an article in a WebView and keeps navigation in two stacks of URLs: the top of historyback
 * is the current article, and historyforward holds the articles left by back(). Every navigation
 * sets url, resets CurrentPage to 1, shows the progress dialog and starts a new thread running
 * loadContent, a ContentShowLoadTask built with this view. The fields are public so that task and
 * the many listener classes can read and change them. Display settings come from the "htmlshow"
 * preferences. getHtml wraps the collected webcontent, and a failed result becomes an action
 * dialog posted through mHandler.
 */
package cn.zhui.client3335973.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Stack;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.ApiResult;
import unnamed.ContentShowActionDialogListener;
import unnamed.ContentShowActionListener;
import unnamed.ContentShowBackClickListener;
import unnamed.ContentShowCloseMenuListener;
import unnamed.ContentShowDialogRunnable;
import unnamed.ContentShowForwardClickListener;
import unnamed.ContentShowImageToggleListener;
import unnamed.ContentShowInfo;
import unnamed.ContentShowLoadTask;
import unnamed.ContentShowMenuHelper;
import unnamed.ContentShowNightModeMenuListener;
import unnamed.ContentShowNoOptimizeMenuListener;
import unnamed.ContentShowOpenUrlItemListener;
import unnamed.ContentShowRefreshClickListener;
import unnamed.ContentShowReloadListener;
import unnamed.ContentShowTextSizeMenuListener;
import unnamed.ContentShowToolbarTouchListener;
import unnamed.MapResumable;
import unnamed.Reloadable;

/**
 * The article reader: loads an article page by page into one web view, with back/forward between
 * articles, refresh, share, a draggable back handle and an options menu (text size, night mode,
 * images, layout, browser) kept in the preferences "htmlshow".
 */
public class ContentShowView extends FrameLayout {
    public final BaseActivity context;
    public final ActionItem actionItem;
    public final WebView webView;
    public final View toolbar;
    public final View menu;
    public final Button shareButton;
    /**
     * The top is the current article's url; the constructor seeds it with the item's url.
     */
    public final Stack<String> historyback = new Stack<String>();
    /**
     * Filled by back() and emptied whenever a link is followed, as in a browser.
     */
    public final Stack<String> historyforward = new Stack<String>();
    public final Runnable loadContent = new ContentShowLoadTask(this);
    public final Handler mHandler = new Handler();
    public final SharedPreferences prefs;
    public final ProgressDialog progressDialog;
    public final MapResumable actionListener = new ContentShowActionListener(this);
    public final Reloadable reloader = new ContentShowReloadListener(this);
    public final int screenwidth;
    public final int screenHeight;
    public ContentShowInfo contentshowInfo;
    public StringBuilder webcontent = new StringBuilder();
    public String url;
    public String webUrl;
    public String OrgURL = "";
    public String NavID;
    /**
     * String flag that refresh() sets to "1" before reloading.
     */
    public String Refresh = "0";
    /**
     * Page number within the current article; every load() resets it to 1.
     */
    public int CurrentPage = 1;
    public boolean NightMode;
    public boolean loading;
    public Menu mMenu;
    public AlertDialog dialog;
    public int webviewtool_y;
    public boolean canscroll;
    public boolean change;

    public ContentShowView(BaseActivity activity, ActionItem item) {
        super(activity);
        context = activity;
        actionItem = item;
        url = item.url;
        NavID = item.sourceId;
        // Seeds the back stack so the first article is the current entry.
        historyback.push(url);
        prefs = activity.getSharedPreferences("htmlshow", Context.MODE_PRIVATE);
        screenwidth = activity.screenWidth;
        screenHeight = activity.screenHeight;
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ArticleClient());
        // Zero height with weight 1 lets the web view take all the space above the button bar.
        column.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(activity);
        // Each of the four bar buttons has zero width and weight 1, so they share the bar evenly.
        bar.addView(button(R.string.back, new ContentShowBackClickListener(this)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(R.string.forward, new ContentShowForwardClickListener(this)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(R.string.viewer_refresh, new ContentShowRefreshClickListener(this)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Created here without a click listener.
        shareButton = button(R.string.share, null);
        bar.addView(shareButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        column.addView(bar);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The floating back handle reacts only through its touch listener; its click listener is
        // null.
        toolbar = button(R.string.back, null);
        toolbar.setOnTouchListener(new ContentShowToolbarTouchListener(this));
        addView(toolbar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        menu = button(R.string.menu, new OnClickListener() {
            public void onClick(View v) {
                context.openOptionsMenu();
            }
        });
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        // Installs this view's menu helper on the activity, replacing any set before.
        activity.menuHelper = new ContentShowMenuHelper(this);
        // Applied before the first load, so the stored zoom is already in place when content is
        // shown.
        applyTextSize();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.state_loading));
        progressDialog.show();
        // The first load does not go through load(): CurrentPage already starts at 1 and the
        // dialog was just shown.
        new Thread(loadContent).start();
    }

    private Button button(int text, OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Loads the current article again from its first page. */
    private void load() {
        // Every navigation restarts at page 1, because the pages belong to the article being left.
        CurrentPage = 1;
        progressDialog.show();
        // Each call starts a fresh thread with the same Runnable, and nothing here stops one that
        // is still running.
        new Thread(loadContent).start();
    }

    /** The article before this one. */
    public void back() {
        // Moves the current url onto the forward stack, and the new top of historyback becomes
        // current. For example, back [a, b] with forward [] becomes back [a] and forward [b], with
        // url a.
        historyforward.push(historyback.pop());
        url = historyback.peek();
        load();
    }

    /** The article left by back, if any. */
    public void forward() {
        // Does nothing when the forward stack is empty.
        if (!historyforward.isEmpty()) {
            url = historyforward.pop();
            historyback.push(url);
            load();
        }
    }

    /** Loads the article again, asking the server not to answer from its cache. */
    public void refresh() {
        Refresh = "1";
        load();
    }

    /** The joined pages as one document, in night colours when night mode is on. */
    public String getHtml() {
        // Reads the NightMode field rather than the stored "NightMode" preference.
        String colours = NightMode ? "background:#111111;color:#bbbbbb;" : "background:#ffffff;color:#222222;";
        return "<html><head><meta charset=\"utf-8\"></head><body style=\"" + colours + "\">" + webcontent
                + "</body></html>";
    }

    /** The stored text size (a TextAppearance style) as the web view's text zoom. */
    public void applyTextSize() {
        // Defaults to Small when nothing is stored. The mapping is Small to 100%, Medium to 125%,
        // and any other stored value to 150%.
        int size = prefs.getInt("txtSize", android.R.style.TextAppearance_Small);
        webView.getSettings().setTextZoom(size == android.R.style.TextAppearance_Small ? 100
                : size == android.R.style.TextAppearance_Medium ? 125 : 150);
    }

    /** Fills the options menu; the browser entry only when the article has an original link. */
    public void reloadMenu(boolean hasUrl) {
        // Cleared first, so repeated calls rebuild the menu instead of appending to it; mMenu has
        // to be set before this is called.
        mMenu.clear();
        mMenu.add(R.string.txtSize).setOnMenuItemClickListener(new ContentShowTextSizeMenuListener(this));
        // Each toggle's label follows the stored state; for example, ShowImg 0 shows ImgShow, and
        // the default 1 shows ImgNoShow.
        mMenu.add(prefs.getBoolean("NightMode", false) ? R.string.NightMode : R.string.DayMode)
                .setOnMenuItemClickListener(new ContentShowNightModeMenuListener(this));
        mMenu.add(prefs.getInt("ShowImg", 1) == 0 ? R.string.ImgShow : R.string.ImgNoShow)
                .setOnMenuItemClickListener(new ContentShowImageToggleListener(this));
        mMenu.add(prefs.getInt("NoOptimize", 0) == 0 ? R.string.NoOptimize : R.string.Optimize)
                .setOnMenuItemClickListener(new ContentShowNoOptimizeMenuListener(this));
        if (hasUrl) {
            mMenu.add(R.string.open_in_browser).setOnMenuItemClickListener(new ContentShowOpenUrlItemListener(this));
        }
        mMenu.add(R.string.close_menu).setOnMenuItemClickListener(new ContentShowCloseMenuListener(this));
    }

    /** A result that did not succeed: its actions, plus "more" when it is not the last page. Called off the UI thread. */
    public void GetActionDialog(Context ctx, ApiResult result) {
        // ActionLauncher builds the labels, and the same array goes to the listener so a tapped
        // index maps back to its label.
        CharSequence[] items = ActionLauncher.resultItems(ctx, result);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(result.message)
                .setItems(items, new ContentShowActionDialogListener(this, result, ctx, items));
        // The dialog is built here, but showing it is posted to mHandler, since this method runs
        // off the UI thread.
        mHandler.post(new ContentShowDialogRunnable(this, builder));
    }

    /** Shows images once the page is drawn unless they are turned off; links open as articles. */
    private final class ArticleClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String address) {
            // Blocks network images when ShowImg is 0, while the default 1 lets them load; this is
            // set again after every page finishes.
            view.getSettings().setBlockNetworkImage(prefs.getInt("ShowImg", 1) == 0);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String address) {
            // Any address starting with http, https included, loads as a new article: it becomes
            // current and the forward stack is cleared as a new branch. Other schemes go to an
            // outside activity through ACTION_VIEW.
            if (address.startsWith("http")) {
                historyback.push(address);
                historyforward.clear();
                url = address;
                load();
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
            }
            // Returning true stops the WebView from loading the address itself, in both branches.
            return true;
        }
    }
}
