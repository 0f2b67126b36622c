/*
 * Starts the app. onCreate reads the stored login, sets the shared handler and latch, and starts a
 * network location request; the runnable from getContentLoader does the slow part. That runnable
 * fetches the configuration, posts applyConfig to the main thread, waits on the latch for at most
 * 30 seconds and then posts showHome, which fills the home as a web page, a group list or an icon
 * grid. handler and latch are static so that the runnable and the task and listener classes can
 * reach them, and each onCreate replaces both.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ActionGroup;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.DownloadStartListener;
import unnamed.FadeOutTask;
import unnamed.FocusTouchListener;
import unnamed.HideOnTouchListener;
import unnamed.MainSplashLoadTask;
import unnamed.ImageLoader;
import unnamed.ItemAdapter;
import unnamed.ItemClickListener;
import unnamed.LoadErrorDialogTask;
import unnamed.LocationUpdateListener;
import unnamed.MainWebViewClient;
import unnamed.ToggleViewTask;
import unnamed.PrefsHelper;
import unnamed.RegisterTask;
import unnamed.UpdateDialogTask;
import unnamed.UrlBuilder;

/**
 * The launcher: splash, automatic registration, location, the configuration load and then the home
 * menu as an icon grid, a group list or a web page.
 */
public class main extends Activity {
    /** How long the splash stays before it fades. */
    public static final int SPLASH_MILLIS = 3000;
    /**
     * True when a login string was stored; in that case no registration runs.
     */
    public static boolean registered;
    private static Handler handler;
    private static CountDownLatch latch;
    private static boolean pageLoaded;
    public ImageLoader imageLoader = new ImageLoader();
    private AppConfig config;
    private boolean loading;
    private boolean iconLoaded;
    private Location location;
    private LocationManager locationManager;
    private ImageView splashView;
    private Runnable hideSplashTask;
    private PrefsHelper settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        handler = new Handler();
        // CookieSyncManager has to be created before its getInstance is used.
        CookieSyncManager.createInstance(this);
        splashView = (ImageView) findViewById(R.id.splash);
        hideSplashTask = new FadeOutTask(this);
        settings = new PrefsHelper(PreferenceManager.getDefaultSharedPreferences(this));
        SharedPreferences login = getSharedPreferences("login", Context.MODE_PRIVATE);
        // An empty login string means no account is stored yet.
        UrlBuilder.loginString = login.getString("loginstr", "");
        registered = !UrlBuilder.loginString.equals("");
        MyApplication.isLoggedIn = registered;
        // The latch starts at 1 with a stored login and at 2 without one, so a fresh install waits
        // for one more countDown before showHome is posted.
        latch = new CountDownLatch(registered ? 1 : 2);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationUpdateListener listener = new LocationUpdateListener(this);
        try {
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Asks for updates at most once a second with no minimum distance; returning here
                // skips the direct disabled call below.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, listener);
                return;
            }
        } catch (SecurityException e) {
            ApiClient.log("no location permission");
        }
        // Reached when the manager is missing, the network provider is off or permission is
        // refused, so the listener's disabled path runs at once.
        listener.onProviderDisabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Loads the configuration, then shows splash and notice, registers if needed, and opens the menu. */
    public static Runnable getContentLoader(final main activity) {
        return new Runnable() {
            public void run() {
                final AppConfig loaded;
                try {
                    // A failed status becomes an exception carrying the server's message, so both
                    // kinds of failure take the same path.
                    loaded = ApiClient.fetchConfig(activity);
                    if (!loaded.status.success) {
                        throw new Exception(loaded.status.message);
                    }
                } catch (Exception e) {
                    // On failure no home is shown; the error dialog is posted to the main thread
                    // instead.
                    activity.loading = false;
                    handler.post(new LoadErrorDialogTask(activity, e));
                    return;
                }
                // applyConfig touches views, so it runs on the main thread through the handler.
                handler.post(new Runnable() {
                    public void run() {
                        activity.applyConfig(loaded);
                    }
                });
                try {
                    // The result of await is not checked: after 30 seconds the home is posted even
                    // if the count has not reached zero. An interrupt ends the runnable without a
                    // home.
                    latch.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return;
                }
                handler.post(new Runnable() {
                    public void run() {
                        activity.showHome();
                    }
                });
            }
        };
    }

    private void applyConfig(AppConfig loaded) {
        config = loaded;
        MyApplication.templateId = config.template;
        MyApplication.badgeCount = config.badgeCount;
        MyApplication.firstSourceId = config.firstSourceId;
        MyApplication.secondSourceId = config.secondSourceId;
        // An empty splash image url skips the splash and counts the latch down here.
        if (!config.splash.imageUrl.equals("")) {
            splashView.setVisibility(View.VISIBLE);
            splashView.setOnTouchListener(new HideOnTouchListener(this));
            new MainSplashLoadTask(this, this, splashView, config.splash.items)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new String[] {config.splash.imageUrl});
        } else {
            latch.countDown();
        }
        if (!registered) {
            // Registration runs only when no login was stored.
            new RegisterTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A notice shows only when its id is set and differs from the stored NotifyLastID, so a
        // notice whose id is already stored is not shown again.
        if (!config.noticeId.equals("") && !config.noticeId.equals(prefs.getString("NotifyLastID", ""))) {
            handler.post(new UpdateDialogTask(this, config.noticeUrl, config.noticeText, config.noticeId,
                    config.noticeDate));
        }
    }

    /**
     * Reads config, so it must run after applyConfig.
     */
    private void showHome() {
        findViewById(R.id.mainview).setVisibility(View.VISIBLE);
        if (config.menuType == 3) { // HTML mode: the app is the configured web page
            startActivity(new Intent(this, HtmlModeActivity.class));
        }
        if (config.menuType == AppConfig.MENU_WEB) {
            WebView page = (WebView) findViewById(R.id.viewpage);
            page.getSettings().setJavaScriptEnabled(true);
            // While this stays set, the home page's images are not fetched from the network.
            page.getSettings().setBlockNetworkImage(true);
            page.setWebViewClient(new MainWebViewClient(this));
            page.setDownloadListener(new DownloadStartListener(this));
            page.setOnTouchListener(new FocusTouchListener(this));
            // Below API 17 any page the home follows could reach every public method of the bridge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                page.addJavascriptInterface(new HomeScript(), "zhuievent");
            }
            page.loadUrl(config.homeUrl);
        } else if (config.menuType == AppConfig.MENU_GROUPS) {
            ArrayList<String> titles = new ArrayList<String>();
            for (ActionGroup group : config.actionGroups) {
                titles.add(group.title);
            }
            ListView groups = (ListView) findViewById(R.id.group_list);
            groups.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
            groups.setOnItemClickListener(new ItemClickListener(this));
            groups.setVisibility(View.VISIBLE);
        } else {
            // A copy, so the extra cell added below does not change config.actions.
            ArrayList<ActionItem> cells = new ArrayList<ActionItem>(config.actions);
            // Unless the template id is 0x1A, one blank ActionItem is added as a final cell.
            if (MyApplication.templateId != 0x1A) {
                cells.add(new ActionItem());
            }
            GridView grid = (GridView) findViewById(R.id.menu_grid);
            grid.setAdapter(new ItemAdapter(this, this, cells));
            grid.setVisibility(View.VISIBLE);
        }
        // The splash fades after SPLASH_MILLIS only when applyConfig made it visible.
        if (splashView.getVisibility() == View.VISIBLE) {
            handler.postDelayed(hideSplashTask, SPLASH_MILLIS);
        }
    }

    /** Called once the automatic registration has stored the new account. */
    public static void onRegistered(Context context) {
        ApiClient.log("registered as " + context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("username", ""));
    }

    public static AppConfig getConfig(main activity) {
        return activity.config;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static CountDownLatch getLatch() {
        return latch;
    }

    public static Runnable getHideSplashTask(main activity) {
        return activity.hideSplashTask;
    }

    public static ImageView getSplashView(main activity) {
        return activity.splashView;
    }

    public static ListView getMenuList(main activity) {
        return null;
    }

    public static PrefsHelper getSettings(main activity) {
        return activity.settings;
    }

    public static boolean isBadgeEnabled(main activity) {
        // config is null until applyConfig has run.
        return activity.config.showBadge;
    }

    public static boolean isLoading(main activity) {
        return activity.loading;
    }

    public static void setLoading(main activity, boolean value) {
        activity.loading = value;
    }

    public static void setIconLoaded(main activity, boolean value) {
        activity.iconLoaded = value;
    }

    public static void setPageLoaded(boolean value) {
        pageLoaded = value;
    }

    public static Location getLocation(main activity) {
        return activity.location;
    }

    public static void setLocation(main activity, Location value) {
        activity.location = value;
    }

    public static LocationManager getLocationManager(main activity) {
        return activity.locationManager;
    }

    /** The web home's script bridge: toggle("hide") shows the control bar in place of the menu, anything else the menu. */
    public final class HomeScript {
        @android.webkit.JavascriptInterface
        public void toggle(String state) {
            // Bridge calls arrive on a WebView thread rather than the main one, so the view change
            // is posted to the handler.
            handler.post(new ToggleViewTask(main.this, state));
        }
    }
}
