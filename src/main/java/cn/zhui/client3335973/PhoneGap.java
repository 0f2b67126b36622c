/*
 * Shows a web page after an optional start-up advertisement. onCreate installs a frame layout
 * holding the web view and fetches the "Adv" config on a background thread. That thread then runs
 * AdvPopupTask whether or not the fetch succeeded. Two static latches, replaced on each onCreate,
 * let other code wait for readiness and completion. The ad's fade-out runnable, preferences and
 * icon-loaded flag are kept here and reached through static accessors.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.concurrent.CountDownLatch;

import unnamed.AdvConfig;
import unnamed.AdvFadeOutTask;
import unnamed.AdvPopupTask;
import unnamed.ApiClient;
import unnamed.HtmlModeWebViewClient;
import unnamed.PrefsHelper;

/**
 * A web page (the Intent's "url"), shown after the start-up advertisement when the server has one
 * and its interval since the last showing has passed.
 */
public class PhoneGap extends Activity {
    /**
     * Static, so a newer instance replaces the latches of an earlier one.
     */
    private static CountDownLatch readyLatch, finishedLatch;
    /**
     * Stays null when the fetch fails.
     */
    public AdvConfig advConfig;
    public Handler handler;
    public ImageView imageView;
    public LinearLayout overlayLayout;
    public WebView webView;
    private FrameLayout rootLayout;
    private PrefsHelper prefs;
    private boolean iconLoaded;
    private Runnable hideRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // Must exist before cookie syncing is used by the web view code.
        CookieSyncManager.createInstance(this);
        // Each latch counts down once, from 1.
        readyLatch = new CountDownLatch(1);
        finishedLatch = new CountDownLatch(1);
        // Kept as one instance so the same runnable can be posted and removed.
        hideRunnable = new AdvFadeOutTask(this);
        setContentView(createPopupView(this));
        new Thread(new Runnable() {
            public void run() {
                try {
                    advConfig = new AdvConfig(ApiClient.fetchWeb(PhoneGap.this, "Adv", "").getObject("Adv"));
                } catch (Exception e) {
                    ApiClient.log("no advertisement: " + e.getMessage());
                }
                // Runs on this worker thread, after advConfig is set or left null.
                new AdvPopupTask(PhoneGap.this).run();
            }
        }).start();
    }

    /** The page's root: the web view, under which the advertisement's overlay is laid. */
    public static ViewGroup createPopupView(PhoneGap a) {
        // Built once, so repeated calls return the same root and web view.
        if (a.rootLayout == null) {
            a.rootLayout = new FrameLayout(a);
            a.webView = new WebView(a);
            a.rootLayout.addView(a.webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return a.rootLayout;
    }

    public static ViewGroup getRootLayout(PhoneGap a) {
        return a.rootLayout;
    }

    /** Readies the web view while the advertisement shows. */
    public static void startAdvWait(PhoneGap a) {
        a.webView.getSettings().setJavaScriptEnabled(true);
        a.webView.getSettings().setDomStorageEnabled(true);
        // Network images stay blocked until something re-enables them.
        a.webView.getSettings().setBlockNetworkImage(true);
        a.webView.setWebViewClient(new HtmlModeWebViewClient(a));
    }

    public static void openUrl(PhoneGap a, String url) {
        a.webView.loadUrl(url);
    }

    public static Runnable getHideRunnable(PhoneGap a) {
        return a.hideRunnable;
    }

    public static CountDownLatch readyLatch() {
        return readyLatch;
    }

    public static CountDownLatch finishedLatch() {
        return finishedLatch;
    }

    public static PrefsHelper getPrefs(PhoneGap a) {
        return a.prefs;
    }

    public static void setPrefs(PhoneGap a, PrefsHelper prefs) {
        a.prefs = prefs;
    }

    /** Whether the advertisement's image loaded and shows. */
    public static boolean hasAdvPopup(PhoneGap a) {
        return a.iconLoaded;
    }

    public static void setIconLoaded(PhoneGap a, boolean value) {
        a.iconLoaded = value;
    }
}
