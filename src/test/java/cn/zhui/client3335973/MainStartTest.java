/*
 * Drives the real launcher activity `main` through start-up against the test server and checks
 * what the first screens show and start. Each test shapes the server's routes or `server.state`,
 * then builds the activity with `start`, which sets the network location provider first. Each test
 * then waits until the home view `R.id.mainview` turns visible before asserting. Started pages are
 * read back as the next started Intent, with their `ActionItem` or `InnerItem` extras. The stored
 * login and the shown dialogs are checked from shared preferences and `ShadowDialog`.
 */
package cn.zhui.client3335973;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import server.Endpoints;
import unnamed.ActionItem;
import unnamed.DownloadStartListener;
import unnamed.InnerItem;
import unnamed.MainWebViewClient;
import unnamed.UrlBuilder;

/** Start-up through the real launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest extends AppTestSupport {

    /**
     * Sets the network provider before the activity is built, since start-up reads it once while
     * being set up: with it enabled, `main` holds the home view hidden until a location fix
     * arrives, as `locationFixIsSentAndStartsTheLoad` relies on.
     */
    private main start(boolean networkProvider) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, networkProvider);
        return Robolectric.buildActivity(main.class).setup().get();
    }

    /**
     * `R.id.mainview` going visible is the signal every test waits on before checking the loaded
     * home.
     */
    private static View home(main activity) {
        return activity.findViewById(R.id.mainview);
    }

    @Test
    public void firstStartRegistersShowsNoticeAndIconGrid() {
        // No `logInAsDemo` here, so there is no stored login and start-up must register an account
        // on its own.
        main activity = start(false);
        waitFor(() -> home(activity).getVisibility() == View.VISIBLE);
        // registration stored the account and it logs in on the stand-in
        String loginStr = activity.getSharedPreferences("login", 0).getString("loginstr", "");
        assertFalse(loginStr.isEmpty());
        // The stored login string has to match a user the server really created, not just be
        // non-empty.
        assertNotNull(server.state.user(loginStr));
        assertEquals(loginStr, UrlBuilder.loginString);
        assertEquals("terms", MyApplication.firstSourceId); // the login screen's links come with the configuration
        String user = activity.getSharedPreferences("login", 0).getString("username", "");
        // The start-up notice is found among all dialogs shown, because other dialogs may have
        // been shown too; it must mention the registered user name.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(user)));
        GridView grid = (GridView) activity.findViewById(R.id.menu_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // the seed's ten actions plus the Options cell
        assertEquals(11, grid.getAdapter().getCount());
        // The Options cell follows the actions, so with eleven cells it sits at index 10.
        View options = grid.getAdapter().getView(10, null, grid);
        assertEquals(activity.getString(R.string.options_text),
                ((TextView) options.findViewById(R.id.icon_title)).getText().toString());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Check in", ((TextView) first.findViewById(R.id.icon_title)).getText().toString());
        // A menu cell opens `BaseActivity` carrying its `ActionItem`; the first seed action has id
        // 301.
        first.performClick();
        Intent page = nextStarted(activity);
        assertEquals(BaseActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(301, ((ActionItem) page.getSerializableExtra("ActionItem")).id);
        options.performClick();
        assertEquals(OptionListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void noticeOpenIsRememberedAndNotShownAgain() {
        logInAsDemo();
        main activity = start(false);
        waitFor(() -> home(activity).getVisibility() == View.VISIBLE);
        // With a stored login the latest dialog is the notice, titled with the upgrade string.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.upgrade), shadowOf(notice).getTitle().toString());
        // Opening the notice both records its ID under "NotifyLastID" and launches a view Intent
        // for its link.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("n1", PreferenceManager.getDefaultSharedPreferences(activity).getString("NotifyLastID", ""));
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity).getAction());

        // Clearing the recorded dialogs makes the next `assertNull` prove the second start showed
        // no notice at all, rather than seeing the first one.
        ShadowDialog.reset();
        main again = start(false);
        waitFor(() -> home(again).getVisibility() == View.VISIBLE);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedRegistrationStillOpensHome() {
        // The auto-registration route answers with a failure; start-up must still reach home and
        // leave "loginstr" unset.
        server.routes.put("/passport/UserRegAuto.json", r -> Endpoints.answer(false, "Closed"));
        main activity = start(false);
        waitFor(() -> home(activity).getVisibility() == View.VISIBLE);
        assertEquals("", activity.getSharedPreferences("login", 0).getString("loginstr", ""));
    }

    @Test
    public void configErrorOffersRetryThatLoadsHome() {
        logInAsDemo();
        // `put` returns the handler it replaces, which is kept so the real configuration route can
        // be restored before retrying.
        AppServer.Handler config = server.routes.put("/utility/Config.json", r -> Endpoints.answer(false, "Maintenance"));
        main activity = start(false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Maintenance", shadowOf(error).getMessage().toString());
        server.routes.put("/utility/Config.json", config);
        // The error dialog's positive button reloads the configuration, which now succeeds and
        // opens home.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> home(activity).getVisibility() == View.VISIBLE);
    }

    @Test
    public void locationFixIsSentAndStartsTheLoad() {
        logInAsDemo();
        main activity = start(true);
        // With the network provider on, nothing loads until a fix comes in.
        assertEquals(View.GONE, home(activity).getVisibility());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The simulated fix is sent to the server as "latitude,longitude", so 31.5 and 121.25
        // become "31.5,121.25" in `UrlBuilder.location`.
        shadowOf(locations).simulateLocation(fix);
        waitFor(() -> home(activity).getVisibility() == View.VISIBLE);
        assertEquals("31.5,121.25", UrlBuilder.location);
    }

    @Test
    public void groupListOpensFirstItemWithTheGroupsTabs() {
        logInAsDemo();
        // Menu type 1 makes the home a list of groups instead of the icon grid.
        server.state.menuType = 1;
        main activity = start(false);
        waitFor(() -> home(activity).getVisibility() == View.VISIBLE);
        ListView groups = (ListView) activity.findViewById(R.id.group_list);
        assertEquals(2, groups.getAdapter().getCount());
        // The first group opens its first action (301) together with the group as `InnerItem`, so
        // the page can show the group's tabs.
        shadowOf(groups).performItemClick(0);
        Intent page = nextStarted(activity);
        InnerItem inner = (InnerItem) page.getSerializableExtra("InnerItem");
        assertEquals(1, inner.group.id);
        assertEquals(301, ((ActionItem) page.getSerializableExtra("ActionItem")).id);
        shadowOf(groups).performItemClick(1);
        // The second group opens its page without an `InnerItem`.
        assertNull(nextStarted(activity).getSerializableExtra("InnerItem"));
    }

    @Test
    public void webHomeRoutesItsLinks() {
        logInAsDemo();
        // Menu type 2 makes the home a web page served from the server's "/home.html".
        server.state.menuType = 2;
        main activity = start(false);
        waitFor(() -> home(activity).getVisibility() == View.VISIBLE);
        WebView page = (WebView) activity.findViewById(R.id.viewpage);
        assertEquals(server.baseUrl() + "/home.html", shadowOf(page).getLastLoadedUrl());
        MainWebViewClient client = (MainWebViewClient) shadowOf(page).getWebViewClient();
        // `action:` and `actiongroup:` links are taken over by the client (true) and start pages;
        // `action:1` opens action id 302.
        assertTrue(client.shouldOverrideUrlLoading(page, "action:1"));
        assertEquals(302, ((ActionItem) nextStarted(activity).getSerializableExtra("ActionItem")).id);
        assertTrue(client.shouldOverrideUrlLoading(page, "actiongroup:1"));
        assertEquals(1, ((InnerItem) nextStarted(activity).getSerializableExtra("InnerItem")).group.id);
        // An ordinary http link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(page, server.baseUrl() + "/notice.html"));
        // a group that is not in the configuration is asked of the server
        assertTrue(client.shouldOverrideUrlLoading(page, "actiongroup:91"));
        Intent[] hidden = new Intent[1];
        // Group 91 is fetched from the server before its page starts, so the Intent is polled for;
        // the one-element array lets the lambda hand it out.
        waitFor(() -> (hidden[0] = nextStarted(activity)) != null);
        assertEquals(91, ((InnerItem) hidden[0].getSerializableExtra("InnerItem")).group.id);
        // a download asks first, then hands the file to the system
        String file = server.baseUrl() + "/img/a.png";
        // The download listener first asks in a dialog; only its positive button starts a view
        // Intent for the file's URL.
        new DownloadStartListener(activity).onDownloadStart(file, "", "", "image/png", 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(file, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // When the home page finishes loading, the loading view `mainview` is hidden and the
        // WebView shown.
        client.onPageFinished(page, server.baseUrl() + "/home.html");
        assertEquals(View.GONE, home(activity).getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
        // the page's script swaps the menu for the control bar
        ((main.HomeScript) shadowOf(page).getJavascriptInterface("zhuievent")).toggle("hide");
        // The script call's effect is posted to the main thread, so the looper is idled before
        // checking the control bar.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.maincontrol).getVisibility());
    }

    /**
     * Sends a down and, 50 ms later, an up at the same point, so the view sees a tap rather than a
     * drag, then runs posted work.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashTapOpensItsItemAndATouchHidesOneWithoutLink() throws Exception {
        logInAsDemo();
        main activity = start(false);
        waitFor(() -> home(activity).getVisibility() == View.VISIBLE);
        View splash = activity.findViewById(R.id.splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // A linked splash opens its item (301) on a tap and hides itself.
        tap(splash);
        assertEquals(301, ((ActionItem) nextStarted(activity).getSerializableExtra("ActionItem")).id);
        assertEquals(View.GONE, splash.getVisibility());

        // Link type 1 stands for a splash without a link: a touch only hides it and starts
        // nothing.
        server.state.splash.put("LinkType", 1);
        main unlinked = start(false);
        waitFor(() -> home(unlinked).getVisibility() == View.VISIBLE);
        View plain = unlinked.findViewById(R.id.splash);
        assertEquals(View.VISIBLE, plain.getVisibility());
        tap(plain);
        assertEquals(View.GONE, plain.getVisibility());
        assertNull(nextStarted(unlinked));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void secondStartShowsTheCachedSplash() {
        logInAsDemo();
        main first = start(false);
        waitFor(() -> home(first).getVisibility() == View.VISIBLE);
        // The second start shows the splash image that the first start stored, as a real bitmap,
        // still clickable; native graphics mode lets Robolectric decode it.
        main second = start(false);
        waitFor(() -> home(second).getVisibility() == View.VISIBLE);
        ImageView splash = (ImageView) second.findViewById(R.id.splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNotNull(((BitmapDrawable) splash.getDrawable()).getBitmap());
        assertTrue(splash.hasOnClickListeners());
    }
}
