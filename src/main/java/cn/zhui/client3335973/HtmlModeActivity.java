/*
 * Runs HTML mode. onCreate inflates html_mode, looks up the fixed buttons and panels, makes a new
 * icon latch and fade-out runnable, then starts HtmlModeLoader on its own thread. The static
 * getters and setters let helper classes read and replace the views and drag state kept here, so
 * the activity is mostly shared state for those helpers. The page's file choosing comes back
 * through onActivityResult, which gives the stored callback the picked Uri, or null.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import unnamed.ActionItem;
import unnamed.FadeOutRunnable;
import unnamed.HtmlModeLoader;
import unnamed.NetworkResult;

/**
 * HTML mode: the whole app is one configured web page, with a draggable bottom handle (back, or
 * exit at the page's start), a handle panel that opens the toolbar, and a start-up hint icon.
 */
public class HtmlModeActivity extends Activity {
    /** Request code of the page's file chooser. */
    public static final int FILE_CHOOSER = 1;
    /**
     * Static, and replaced with a new latch of count one each time onCreate runs, so a newer
     * activity instance replaces an older one's latch.
     */
    private static CountDownLatch iconLatch;
    public String pageTitle;
    public String url;
    public PageConfig pageConfig;
    public PageConfig settings;
    public Mode mode = new Mode();
    public WebView webView;
    /**
     * Created in onCreate, so it posts to the main thread.
     */
    public Handler handler;
    /**
     * The same view is handed out by getControlsView.
     */
    private LinearLayout shootLayout;
    /**
     * These stay null until a helper stores them through the setters below.
     */
    private ImageView backButton, forwardButton, surfInputButton, surfBackButton, surfBarBackButton, inputButton;
    private ImageView exitButton, moreButton, extraButton, hiddenButton, hintView;
    private View bottomPanel, handlePanel, root;
    /**
     * The y position where a drag started, kept between touch events through setTouchY and
     * getTouchStartY.
     */
    private int touchY;
    private boolean dragging, moved, iconLoaded;
    /**
     * The pending callback of a file choice. It is answered once and then cleared in
     * onActivityResult.
     */
    private ValueCallback fileCallback;
    private Runnable hideRunnable;

    /** The HTML-mode settings the server sends (/utility/HtmlMode). */
    public static final class PageConfig {
        public String startUrl;
        public boolean toolbarEnabled;
        /** 0: a tap on the hint icon opens its first item. */
        public int iconMode;
        public String iconUrl;
        public int iconDelay;
        public ArrayList<ActionItem> items;

        /**
         * Copies each setting from the server answer's named fields; "Items" is read as a list of
         * actions.
         */
        public PageConfig(NetworkResult r) {
            startUrl = r.getString("StartUrl");
            toolbarEnabled = r.getBoolean("ToolbarEnabled");
            iconMode = r.getInt("IconMode");
            iconUrl = r.getString("IconUrl");
            iconDelay = r.getInt("IconDelay");
            items = r.getActions("Items");
        }
    }

    /** Whether the drag panels are in use (the toolbar is on). */
    public static final class Mode {
        public boolean active;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_mode);
        handler = new Handler();
        // CookieSyncManager has to be created before its shared instance can be used.
        CookieSyncManager.createInstance(this);
        // With a count of one, a single countDown releases everything waiting on it.
        iconLatch = new CountDownLatch(1);
        hideRunnable = new FadeOutRunnable(this);
        root = findViewById(R.id.html_root);
        exitButton = (ImageView) findViewById(R.id.html_exit);
        moreButton = (ImageView) findViewById(R.id.html_more);
        extraButton = (ImageView) findViewById(R.id.html_extra);
        hiddenButton = (ImageView) findViewById(R.id.html_hidden);
        bottomPanel = findViewById(R.id.html_bottom_panel);
        handlePanel = findViewById(R.id.html_handle_panel);
        hintView = (ImageView) findViewById(R.id.html_hint);
        // Loading runs off the main thread, so onCreate returns before the configuration is
        // fetched.
        new Thread(new HtmlModeLoader(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file-chooser request is handled here, and only while a callback is waiting.
        if (requestCode == FILE_CHOOSER && fileCallback != null) {
            // A cancelled choice, or a result with no data, passes null to the callback.
            Uri uri = data == null || resultCode != RESULT_OK ? null : data.getData();
            fileCallback.onReceiveValue(uri);
            // Cleared so that a later result can't answer the same callback a second time.
            fileCallback = null;
        }
    }

    public static void setShootLayout(HtmlModeActivity a, LinearLayout v) { a.shootLayout = v; }
    public static View getControlsView(HtmlModeActivity a) { return a.shootLayout; }
    public static ImageView getBackButton(HtmlModeActivity a) { return a.backButton; }
    public static void setBackButton(HtmlModeActivity a, ImageView v) { a.backButton = v; }
    public static ImageView getForwardButton(HtmlModeActivity a) { return a.forwardButton; }
    public static void setForwardButton(HtmlModeActivity a, ImageView v) { a.forwardButton = v; }
    public static ImageView getSurfInputButton(HtmlModeActivity a) { return a.surfInputButton; }
    public static void setSurfInputButton(HtmlModeActivity a, ImageView v) { a.surfInputButton = v; }
    public static ImageView getSurfBackButton(HtmlModeActivity a) { return a.surfBackButton; }
    public static void setSurfBackButton(HtmlModeActivity a, ImageView v) { a.surfBackButton = v; }
    public static ImageView getSurfBarBackButton(HtmlModeActivity a) { return a.surfBarBackButton; }
    public static void setSurfBarBackButton(HtmlModeActivity a, ImageView v) { a.surfBarBackButton = v; }
    public static ImageView getInputButton(HtmlModeActivity a) { return a.inputButton; }
    public static void setInputButton(HtmlModeActivity a, ImageView v) { a.inputButton = v; }
    public static ImageView getExitButton(HtmlModeActivity a) { return a.exitButton; }
    public static ImageView getMoreButton(HtmlModeActivity a) { return a.moreButton; }
    public static ImageView getExtraButton(HtmlModeActivity a) { return a.extraButton; }
    public static ImageView getHiddenButton(HtmlModeActivity a) { return a.hiddenButton; }
    public static View getBottomPanel(HtmlModeActivity a) { return a.bottomPanel; }
    public static View getHandlePanel(HtmlModeActivity a) { return a.handlePanel; }
    /**
     * Root height in pixels; it reads 0 until the layout has been measured.
     */
    public static int getMaxBottom(HtmlModeActivity a) { return a.root.getHeight(); }
    public static void setTouchY(HtmlModeActivity a, int y) { a.touchY = y; }
    public static int getTouchStartY(HtmlModeActivity a) { return a.touchY; }
    public static boolean isDragging(HtmlModeActivity a) { return a.dragging; }
    public static void setDragging(HtmlModeActivity a, boolean v) { a.dragging = v; }
    public static boolean isMoved(HtmlModeActivity a) { return a.moved; }
    public static void setMoved(HtmlModeActivity a, boolean v) { a.moved = v; }
    public static ValueCallback getFileCallback(HtmlModeActivity a) { return a.fileCallback; }
    public static void setFileCallback(HtmlModeActivity a, ValueCallback cb) { a.fileCallback = cb; }
    public static ImageView getHintView(HtmlModeActivity a) { return a.hintView; }
    public static Runnable getHideRunnable(HtmlModeActivity a) { return a.hideRunnable; }
    public static CountDownLatch getIconLatch() { return iconLatch; }
    public static boolean isIconLoaded(HtmlModeActivity a) { return a.iconLoaded; }
    public static void setIconLoaded(HtmlModeActivity a, boolean v) { a.iconLoaded = v; }
}
