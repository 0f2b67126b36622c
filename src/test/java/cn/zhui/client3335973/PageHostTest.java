/*
 * Robolectric tests for the generic action page, the page host's tabs, the URL helpers and the
 * icon grid, all run against the local test server kept by the support class. Each page test
 * builds an ActionItem, optionally with an InnerItem for a tab group, turns it into a page-host
 * intent with ActionLauncher.pageIntent and opens it through the support helpers. The assertions
 * then read the page's views, its dialogs or the server's recorded state. Server answers arrive
 * asynchronously, so every check on a loaded result is polled with waitFor rather than asserted at
 * once.
 */
package cn.zhui.client3335973;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import cn.zhui.client3335973.view.ActionView;
import unnamed.ActionGroup;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.ApiClient;
import unnamed.InnerItem;
import unnamed.ItemAdapter;
import unnamed.NetworkResult;
import unnamed.UrlActionType;
import unnamed.UrlBuilder;

/** The page host, the generic action page, the router and the URL rules. */
@RunWith(RobolectricTestRunner.class)
public class PageHostTest extends AppTestSupport {

    /**
     * Fills only the launcher's action type, id and title; the tests pair id 301 with "Check in"
     * and 302 with "Lucky draw", and the id picks which server action runs.
     */
    private static ActionItem action(int id, String title) {
        ActionItem item = new ActionItem();
        item.type = ActionLauncher.TYPE_ACTION;
        item.id = id;
        item.title = title;
        return item;
    }

    /**
     * The inner item is null for a standalone page and carries the group when the page is opened
     * as a tab; the intent is passed to the support class's open overload.
     */
    private BaseActivity open(ActionItem item, InnerItem inner) {
        Intent intent = ActionLauncher.pageIntent(RuntimeEnvironment.getApplication(), item, inner);
        return open(intent);
    }

    /**
     * Reads the action page's answer from its first child, cast to TextView; a layout that puts
     * anything else first fails here with a ClassCastException.
     */
    private static String message(ActionView view) {
        return ((TextView) view.getChildAt(0)).getText().toString();
    }

    @Test
    public void genericActionRunsOnTheServerAndShowsItsAnswer() {
        logInAsDemo();
        // The title is set in R.id.text right away, while the server's answer only comes later,
        // hence the polling on the message.
        BaseActivity activity = open(action(301, "Check in"), null);
        assertEquals("Check in", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        waitFor(() -> message(page(activity)).equals("Checked in 1 time(s)"));
        // Confirms the server counted exactly one check-in for the demo token, so opening the page
        // ran the action once.
        assertEquals(1, server.state.user("demo-token").checkIns);
    }

    @Test
    public void refusedActionShowsTheServersMessage() {
        // Without logInAsDemo the server refuses, and its message goes to a dialog instead of the
        // page.
        BaseActivity activity = open(action(301, "Check in"), null);
        assertEquals("Please log in first", shadowOf(messageDialog()).getMessage().toString());
    }

    @Test
    public void unreachableServerOffersRetryAndExit() {
        // Stopping before the page opens makes its very first request fail.
        server.stop();
        BaseActivity activity = open(action(302, "Lucky draw"), null);
        AlertDialog error = messageDialog();
        assertEquals(activity.getString(R.string.retry), error.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // The negative button is Exit; finishing is polled because it may complete after the click
        // returns.
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void groupTabsSwitchThePageAndSlideTheIndicator() throws Exception {
        logInAsDemo();
        // A group built from JSON holding only an ID; its items are replaced by hand so the tab
        // strip comes from exactly these two actions.
        ActionGroup group = new ActionGroup(new NetworkResult(new org.json.JSONObject("{\"ID\":1}")));
        group.items = new ArrayList<ActionItem>();
        group.items.add(action(301, "Check in"));
        group.items.add(action(302, "Lucky draw"));
        BaseActivity activity = open(group.items.get(0), new InnerItem(true, group, null));
        // Relies on this nesting: the content root's second child holds the tab strip at index 0
        // and the indicator at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout tabs = (LinearLayout) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        View indicator = ((ViewGroup) root.getChildAt(1)).getChildAt(1);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        assertEquals("Lucky draw", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        waitFor(() -> message(page(activity)).equals("You won: Coupon 5"));
        // With two tabs each is half the screen wide, so selecting index 1 moves the indicator to
        // screenWidth / 2, for example 240 on a 480-pixel screen.
        waitFor(() -> indicator.getTranslationX() == activity.screenWidth / 2);
    }

    @Test
    public void urlRules() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(UrlBuilder.SERVER_URL_SETTING, "http://127.0.0.1:9/").commit();
        // An empty argument falls back to the saved setting without its trailing slash; a
        // non-empty argument is used as given.
        assertEquals("http://127.0.0.1:9", UrlBuilder.getBaseUrl(context, ""));
        assertEquals("http://127.0.0.1:7", UrlBuilder.getBaseUrl(context, "http://127.0.0.1:7"));
        UrlBuilder.loginString = "a b";
        // The login string is URL-encoded, a space becoming "+", and it comes first among the
        // common parameters.
        assertTrue(UrlBuilder.getCommonParams(context).startsWith("&LoginStr=a+b&"));
        // Image URLs join the base URL, the path and the width and height as w and h query
        // parameters.
        assertEquals("http://127.0.0.1:9/img/x.png?w=4&h=5", ApiClient.getImageUrl(context, "/img/x.png", 4, 5));
        assertEquals(UrlActionType.ACTION, ApiClient.resolveUrl(context, "action:3").type);
        assertEquals("7", ApiClient.resolveUrl(context, "actiongroup:7").value);
        // Plain http URLs are opened in a web view, while scheme-like values such as
        // "actionitems:1" are not.
        assertTrue(ApiClient.resolveUrl(context, "http://127.0.0.1:9/a.html").openInWebView);
        assertFalse(ApiClient.resolveUrl(context, "actionitems:1").openInWebView);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void gridIconsAskForTheDensitysSize() {
        logInAsDemo();
        main activity = Robolectric.buildActivity(main.class).get();
        ActionItem item = action(301, "Check in");
        // The URL names a 32x32 icon; under the hdpi qualifier the adapter is expected to tag the
        // view with the 96x96 variant instead.
        item.iconUrl = server.baseUrl() + "/img/checkin_32x32.png";
        ArrayList<ActionItem> cells = new ArrayList<ActionItem>();
        cells.add(item);
        // A blank second item sits in the list, but only cell 0 is built and checked.
        cells.add(new ActionItem());
        GridView grid = new GridView(activity);
        View cell = new ItemAdapter(activity, activity, cells).getView(0, null, grid);
        assertEquals(server.baseUrl() + "/img/checkin_96x96.png", cell.findViewById(R.id.icon_image).getTag());
    }
}
