package cn.zhui.client3335973;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import server.AppServer;
import unnamed.UrlBuilder;

/** Starts the server stand-in for each test and points the app's server setting at it. */
public abstract class AppTestSupport {
    protected AppServer server;

    @Before
    public void startServer() {
        // A new server is started for every test, so state does not carry over between tests.
        server = AppServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(UrlBuilder.SERVER_URL_SETTING, server.baseUrl()).commit();
        // These statics outlive a test, so each test starts logged out.
        UrlBuilder.loginString = "";
        MyApplication.isLoggedIn = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the app in as the seeded user. */
    protected void logInAsDemo() {
        // Sets the saved login and the static, but leaves isLoggedIn false.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
                .putString("loginstr", "demo-token").commit();
        UrlBuilder.loginString = "demo-token";
    }

    /** Runs the main looper until the condition holds (background threads go on meanwhile), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs queued main-thread work before each check, so posted results count.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // The 20 ms pause lets background threads progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The latest dialog once it is a message dialog, not the loading (progress) dialog shown before the answer. */
    public static AlertDialog messageDialog() {
        // ProgressDialog is itself an AlertDialog, so the instanceof check alone would accept the
        // loading dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The next activity that activity started, or null. */
    public static Intent nextStarted(Activity activity) {
        // Each call consumes one started intent, so a second call returns the one after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The page host built, started and shown for intent. */
    public static BaseActivity open(Intent intent) {
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    /** The page view the page host shows (below its title bar and tabs). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T page(Activity activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The page is the first child of the root's last child.
        return (T) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
    }

    /** The row view the list's adapter makes for position. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of the TextView id in row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
