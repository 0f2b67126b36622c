/*
 * Application object holding app-wide static state. onCreate starts the Baidu map manager and
 * registers lifecycle callbacks that track every live activity and the last resumed one. It then
 * posts ApplicationStarter to run on the main looper after onCreate returns. cleanup finishes all
 * tracked activities.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;

import unnamed.ApplicationStarter;
import unnamed.NetworkStateListener;

/** The application: app-wide state, the open activities and the map engine. */
public class MyApplication extends Application {
    /**
     * Set in onCreate, before any activity exists, so activities can read it.
     */
    public static MyApplication instance;
    /**
     * The most recently resumed activity; it is not cleared on pause or destroy.
     */
    public static Activity currentActivity;
    public static boolean isLoggedIn;
    public static int badgeCount;
    public static int templateId;
    /**
     * Empty until set elsewhere.
     */
    public static String firstSourceId = "";
    public static String secondSourceId = "";
    public boolean permissionGranted = true;
    public BMapManager mapManager;
    private boolean initializing;
    /**
     * Holds activities from onActivityCreated to onActivityDestroyed, in creation order.
     */
    private final ArrayList<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initializing = true;
        mapManager = new BMapManager(this);
        // Initialized before any activity starts, so map views can rely on the manager.
        mapManager.init(null, new NetworkStateListener());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                activities.add(activity);
            }

            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
        // Posting defers ApplicationStarter until the main looper runs it, after this onCreate has
        // returned.
        new Handler().post(new ApplicationStarter(this));
    }

    public static void setInitializing(MyApplication application, boolean value) {
        application.initializing = value;
    }

    /** Closes every open activity of the app. */
    public void cleanup() {
        // Iterates over a copy, so removals by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
