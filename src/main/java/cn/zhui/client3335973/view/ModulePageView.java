/*
 * Holds two alternative displays in a frame, a WebView and a scrolling vertical layout drawn by
 * ModulePageLayout, and both stay hidden in the constructor. The constructor shows a progress
 * dialog and runs ModulePageLoader on a new thread. The loader and the other helper classes are
 * given this view and reach its private state through the static accessors; onLoaded posts
 * ModulePageContentUpdater to the main handler. The page is redrawn when its window becomes
 * visible again with data present, and loaded again when any activity result comes back.
 * showResult turns a failed result into a dialog listing its actions.
 */
package cn.zhui.client3335973.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.ModulePageLayout;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.ApiResult;
import unnamed.MapResumable;
import unnamed.ModulePage;
import unnamed.ModulePageRefreshCallback;
import unnamed.ModulePageResultReloadCallback;
import unnamed.ModulePageContentUpdater;
import unnamed.ModulePageDownloadListener;
import unnamed.ModulePageItemClickListener;
import unnamed.ModulePageLoader;
import unnamed.ModulePageWebViewClient;
import unnamed.PageAction;

/**
 * A module page: loads the page's description behind a progress dialog, then shows its HTML in a
 * web view or draws its modules natively.
 */
public class ModulePageView extends FrameLayout {
    private final BaseActivity activity;
    private final String pageId;
    private final String pageParams;
    private final WebView webView;
    private final LinearLayout contentLayout;
    private final ModulePageLayout pageRenderer;
    private final ProgressDialog progressDialog;
    private final Handler mainHandler = new Handler();
    private final Handler resultHandler = new Handler();
    private final ModulePageLoader loader = new ModulePageLoader(this);
    /** Run when the page is shown again: redraws it. */
    private final MapResumable resumeCallback = new ModulePageRefreshCallback(this);
    /** Run when an activity the page opened returns: loads the page again. */
    private final PageAction returnCallback = new ModulePageResultReloadCallback(this);
    private ModulePage pageData;
    /**
     * Cleared by showResult; helper classes set it through setLoading.
     */
    private boolean loading;

    public ModulePageView(BaseActivity activity, ActionItem item) {
        super(activity);
        this.activity = activity;
        // The item's numeric id is kept as a string.
        this.pageId = String.valueOf(item.id);
        this.pageParams = item.actionParam;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        webView.setWebViewClient(new ModulePageWebViewClient(this));
        webView.setDownloadListener(new ModulePageDownloadListener(this));
        // Neither display is visible when the constructor finishes; the web view and the content
        // layout both start GONE.
        webView.setVisibility(View.GONE);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ScrollView scroll = new ScrollView(activity);
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setVisibility(View.GONE);
        scroll.addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageRenderer = new ModulePageLayout(activity, contentLayout);
        // Replaces the activity's result listener. Every returning activity triggers a reload,
        // whatever its request code, result code or data.
        activity.resultListener = new unnamed.ActivityResultListener() {
            public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
                returnCallback.onCallback();
            }
        };
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.state_loading));
        progressDialog.show();
        // The loader Runnable is shared, and reload starts another thread on the same instance.
        new Thread(loader).start();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Skipped until page data exists, since there is nothing to redraw before the first load.
        if (visibility == View.VISIBLE && pageData != null) {
            resumeCallback.onCallback();
        }
    }

    /** The page has loaded: shows it on the UI thread. */
    public static void onLoaded(ModulePageView view) {
        // Callers on the loader thread hand off here, and the updater runs on the handler's
        // thread.
        view.mainHandler.post(new ModulePageContentUpdater(view));
    }

    /** Redraws the page as it is. */
    public static void refresh(ModulePageView view) {
        // Only re-lays out and redraws the existing views; nothing is fetched.
        view.contentLayout.requestLayout();
        view.invalidate();
    }

    /** Loads the page again. */
    public static void reload(ModulePageView view) {
        view.progressDialog.show();
        new Thread(view.loader).start();
    }

    /**
     * A result that did not succeed: its actions in a list, and a "more" entry that loads again when
     * the result is not the last page.
     */
    public void showResult(Activity activity, ApiResult result) {
        // A failed result also ends a load, so the loading flag and the dialog are cleared first.
        loading = false;
        progressDialog.dismiss();
        CharSequence[] items = ActionLauncher.resultItems(activity, result);
        // show() is called directly, so this method has to run on a thread with a Looper, normally
        // the UI thread.
        new AlertDialog.Builder(activity).setTitle(result.message)
                .setItems(items, new ModulePageItemClickListener(this, result, activity, items)).show();
    }

    public static BaseActivity getActivity(ModulePageView view) {
        return view.activity;
    }

    public static LinearLayout getContentLayout(ModulePageView view) {
        return view.contentLayout;
    }

    public static ModulePageLoader getLoader(ModulePageView view) {
        return view.loader;
    }

    public static Handler getMainHandler(ModulePageView view) {
        return view.mainHandler;
    }

    public static Handler getResultHandler(ModulePageView view) {
        return view.resultHandler;
    }

    public static ModulePage getPageData(ModulePageView view) {
        return view.pageData;
    }

    public static void setPageData(ModulePageView view, ModulePage data) {
        view.pageData = data;
    }

    public static String getPageId(ModulePageView view) {
        return view.pageId;
    }

    public static String getPageParams(ModulePageView view) {
        return view.pageParams;
    }

    public static ModulePageLayout getPageRenderer(ModulePageView view) {
        return view.pageRenderer;
    }

    public static ProgressDialog getProgressDialog(ModulePageView view) {
        return view.progressDialog;
    }

    public static WebView getWebView(ModulePageView view) {
        return view.webView;
    }

    public static boolean isLoading(ModulePageView view) {
        return view.loading;
    }

    public static void setLoading(ModulePageView view, boolean value) {
        view.loading = value;
    }
}
