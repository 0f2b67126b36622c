/*
 * Robolectric tests for the user home (action type 200009), the personal center (200020) and the
 * person detail page (200021), run against the support class's local server. Most cases route an
 * ActionItem through ActionLauncher.launch from a bare activity, poll for the intent it starts,
 * and open that intent in a page host to reach the view. Assertions read the views through their
 * static accessors or by searching the view tree for text. Tests also change the server's shared
 * state and routes mid-test, and they simulate returning results to cover reloads and logout.
 * Pages opened for a result are expected to use request code 60234.
 */
package cn.zhui.client3335973;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhui.client3335973.component.LayoutRelative;
import cn.zhui.client3335973.view.PersonDetailPageView;
import cn.zhui.client3335973.view.WeShopPersonalCenterView;
import cn.zhui.client3335973.view.WeShopUserInfoView;
import server.AppServer;
import server.Endpoints;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.UrlBuilder;
import unnamed.ActionGroup;
import unnamed.InnerItem;
import unnamed.NetworkResult;

/** The user home page, the personal center and the person detail page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends AppTestSupport {

    /**
     * The param is a query fragment the tests use to choose the subject, for example "&hpUid=7"
     * for user 7's home; actionId picks the person on the detail page.
     */
    private static ActionItem action(int type, int actionId, String param) {
        ActionItem item = new ActionItem();
        item.type = type;
        item.actionId = actionId;
        item.actionParam = param;
        return item;
    }

    /**
     * A bare, set-up activity that serves as the launcher's caller, so any intent it starts is
     * recorded on its shadow.
     */
    private static Activity plain() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the router from activity and waits for the page host it starts (plainly or for result). */
    private static Intent route(Activity activity, ActionItem item) {
        // The launcher may query the server before starting anything, so the start is polled; the
        // one-element array lets the lambda store the intent it found.
        ActionLauncher.launch(activity, item, null);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /** The visible TextView under root whose text is text, or null. */
    private static TextView find(View root, String text) {
        // Depth-first, checking the node itself before its children in child order, so the first
        // match in that order is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many TextViews under root show text. */
    private static int count(View root, String text) {
        // Counts the root and every descendant, so the same text shown in several places is
        // counted each time.
        int n = root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            n += count(((ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }

    private static String dialogMessage() {
        // Assumes the latest dialog is an AlertDialog; any other dialog type throws here.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private void addPost(int uid, int type, String content) throws Exception {
        // Locked on the shared state because the server handles requests on other threads that
        // read the same posts list; each post gets an empty Items array.
        synchronized (server.state) {
            server.state.posts.add(new JSONObject().put("Uid", uid).put("Type", type).put("Content", content)
                    .put("Items", new JSONArray()));
        }
    }

    @Test
    public void userHomeShowsBadgesRecommendationAndFeed() throws Exception {
        logInAsDemo();
        Intent intent = route(plain(), action(200009, 0, "&hpUid=7"));
        // A route from a plain start sets NO_HISTORY unless the item asks to keep history, as the
        // later keepHistory case checks.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
        BaseActivity activity = open(intent);
        WeShopUserInfoView view = (WeShopUserInfoView) page(activity);
        // The feed and the order counts load separately, so the wait covers both the post text and
        // the hidden order spinner.
        waitFor(() -> find(view, "My new teapot") != null
                && WeShopUserInfoView.getOrderLoadingView(view).getVisibility() == View.GONE);
        assertNotNull(find(view, "Demo"));
        assertNotNull(find(view, "Photo of the week"));
        // my orders: one to pay, one to receive, one to review; the other badges stay hidden
        assertEquals(View.VISIBLE, WeShopUserInfoView.getFirstCountView(view).getVisibility());
        assertEquals("1", WeShopUserInfoView.getFirstCountView(view).getText().toString());
        assertEquals(View.GONE, WeShopUserInfoView.getSecondCountView(view).getVisibility());
        assertEquals("1", WeShopUserInfoView.getThirdCountView(view).getText().toString());
        assertEquals("1", WeShopUserInfoView.getFourthCountView(view).getText().toString());
        assertEquals(View.GONE, WeShopUserInfoView.getFifthCountView(view).getVisibility());
        assertEquals(View.VISIBLE, WeShopUserInfoView.getRecommendLayout(view).getVisibility());
        assertNotNull(find(view, "Fresh green tea is in"));
        // a feed item opens its first product's action
        ((View) find(view, "My new teapot").getParent()).performClick();
        assertEquals(301, ((ActionItem) nextStarted(activity).getSerializableExtra("ActionItem")).id);
        // another user's home shows that user's feed
        BaseActivity other = open(route(plain(), action(200009, 0, "&hpUid=8")));
        // User 8's page must show this post in two places and must not show the demo user's own
        // post.
        waitFor(() -> count(page(other), "Fresh green tea is in") == 2);
        assertNull(find(page(other), "My new teapot"));
    }

    @Test
    public void userHomeFilterAndTabsSwitchTheFeedAndLogoutClosesIt() throws Exception {
        logInAsDemo();
        BaseActivity activity = open(route(plain(), action(200009, 0, "")));
        WeShopUserInfoView view = (WeShopUserInfoView) page(activity);
        waitFor(() -> find(view, "My new teapot") != null);
        // the filter runs on the server, opens its page for result and reloads the feed on return
        find(view, activity.getString(R.string.user_feed_filter)).performClick();
        Intent[] filter = new Intent[1];
        waitFor(() -> nextStartedFor(activity, filter));
        // The filter ran on the server, which recorded value 6 for the demo token before the
        // filter page was started.
        assertEquals(6, (int) server.state.feedFilters.get("demo-token"));
        assertEquals(232, ((ActionItem) filter[0].getSerializableExtra("ActionItem")).type);
        // Delivering RESULT_OK for the recorded intent calls the page's result handling, which
        // triggers the reload checked next.
        shadowOf(activity).receiveResult(filter[0], Activity.RESULT_OK, null);
        // After the reload the filtered feed drops the teapot post and still shows "Photo of the
        // week".
        waitFor(() -> find(view, "My new teapot") == null && find(view, "Photo of the week") != null);
        // the "All posts" tab (232) clears the filter
        find(view, "All posts").performClick();
        Intent[] all = new Intent[1];
        waitFor(() -> nextStartedFor(activity, all));
        shadowOf(activity).receiveResult(all[0], Activity.RESULT_OK, null);
        waitFor(() -> find(view, "My new teapot") != null);
        // the "My home" tab (200009) opens the home for result; on return the recommendation is fetched again
        addPost(8, 1, "Oolong tasting on Sunday");
        find(view, "My home").performClick();
        Intent[] home = new Intent[1];
        waitFor(() -> nextStartedFor(activity, home));
        assertNotNull(home[0].getSerializableExtra("UserInfo"));
        shadowOf(activity).receiveResult(home[0], Activity.RESULT_OK, null);
        waitFor(() -> find(view, "Oolong tasting on Sunday") != null);
        // logging out in the options opened from the page closes it
        find(view, activity.getString(R.string.options_text)).performClick();
        // The options page is read straight from the queue without skipping plain starts, and is
        // answered with code 10099.
        Intent options = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(options.getBooleanExtra("isFromUserInfo", false));
        // With the extra false the page stays open; only a true isFromUserInfo in the returned
        // intent finishes it.
        shadowOf(activity).receiveResult(options, 10099, new Intent().putExtra("isFromUserInfo", false));
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(options, 10099, new Intent().putExtra("isFromUserInfo", true));
        assertTrue(activity.isFinishing());
    }

    /** Takes the next activity started for result 60234 into holder[0]; false while there is none. */
    private static boolean nextStartedFor(Activity activity, Intent[] holder) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        // Polled from waitFor, so an empty queue returns false and the caller tries again.
        do { // plain starts (-1) are recorded in the same queue: skip them
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && next.requestCode == -1);
        if (next == null) {
            return false;
        }
        // Any for-result start with another request code fails the test here.
        assertEquals(60234, next.requestCode);
        holder[0] = next.intent;
        return true;
    }

    @Test
    public void userHomeErrorsAndLoadModes() throws Exception {
        // not logged in: the server's refusal is shown, nothing is started
        Activity activity = plain();
        ActionLauncher.launch(activity, action(200009, 0, ""), null);
        // The loading dialog also counts as latest, so the wait skips it until the error dialog
        // replaces it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof unnamed.LoadingDialog));
        assertEquals("Please log in first", dialogMessage());
        // A refusal must not start any page.
        assertNull(nextStarted(activity));
        // server down: the generic error
        AppServer running = server;
        running.stop();
        // Reset so the next wait cannot match the refusal dialog from the step above.
        ShadowDialog.reset();
        ActionLauncher.launch(activity, action(200009, 0, ""), null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof unnamed.LoadingDialog));
        assertEquals(activity.getString(R.string.strNullError), dialogMessage());
        // The replacement server's base URL is written to the setting so later requests reach it,
        // and the demo login is repeated.
        server = AppServer.start();
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(UrlBuilder.SERVER_URL_SETTING, server.baseUrl()).commit();
        logInAsDemo();
        // kept history: no NO_HISTORY flag
        ActionItem kept = action(200009, 0, "");
        kept.keepHistory = true;
        // With keepHistory set the NO_HISTORY bit must be clear, so the masked value is 0.
        assertEquals(0, route(activity, kept).getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
        // as a tab of the page host (the "Me" group), the user home loads inline (negative mode)
        ActionGroup me = new ActionGroup(new NetworkResult(server.state.groups.get(70)));
        ActionLauncher.launch(activity, me.items.get(0), new InnerItem(true, me, null));
        Intent[] center = new Intent[1];
        waitFor(() -> (center[0] = nextStarted(activity)) != null);
        BaseActivity host = open(center[0]);
        assertTrue(page(host) instanceof WeShopPersonalCenterView);
        // Selecting tab 1 loads the user home into a LayoutRelative, which gains its single child
        // only when loading is done.
        host.selectItem(1, false);
        LayoutRelative inline = (LayoutRelative) page(host);
        waitFor(() -> inline.getChildCount() == 1);
        assertTrue(inline.getChildAt(0) instanceof WeShopUserInfoView);
        // an order-count refusal shows its message and leaves the badges hidden
        server.routes.put("/weshop/order/wsordernumber.json", r -> Endpoints.answer(false, "Counts unavailable"));
        WeShopUserInfoView view = (WeShopUserInfoView) page(open(route(plain(), action(200009, 0, ""))));
        // This refusal appears as a toast, not a dialog, and the first badge stays hidden.
        waitFor(() -> "Counts unavailable".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, WeShopUserInfoView.getFirstCountView(view).getVisibility());
    }

    @Test
    public void personalCenterShowsProfileAndRowsAndRefreshes() throws Exception {
        logInAsDemo();
        BaseActivity activity = open(route(plain(), action(200020, 0, "")));
        WeShopPersonalCenterView view = (WeShopPersonalCenterView) page(activity);
        waitFor(() -> WeShopPersonalCenterView.getLoadingView(view).getVisibility() == View.GONE);
        // The count row shows the cart quantity label followed by the demo user's order count, 3.
        assertEquals(activity.getString(R.string.cart_item_quantity) + " 3",
                WeShopPersonalCenterView.getCountText(view).getText().toString());
        assertEquals(activity.getString(R.string.state_loaded), WeShopPersonalCenterView.getStatusText(view).getText().toString());
        ListAdapter adapter = WeShopPersonalCenterView.getListView(view).getAdapter();
        // Four rows: the profile at 0, whose name, phone, address and member level are checked,
        // and action rows after it.
        assertEquals(4, adapter.getCount());
        View profile = adapter.getView(0, null, null);
        for (String text : new String[] {"Demo", "13800000000", "1 Market Street", "Gold member"}) {
            assertNotNull(text, find(profile, text));
        }
        View row = adapter.getView(2, null, null);
        assertNotNull(find(row, "Lucky draw"));
        // a row opens its action, and the info is loaded again
        synchronized (server.state) {
            // Adding one order under the state lock should lift the count from 3 to 4 once the
            // page reloads.
            server.state.orders().add(new JSONObject().put("ID", 1999).put("User", "demo").put("State", "paid"));
        }
        row.performClick();
        assertEquals(302, ((ActionItem) nextStarted(activity).getSerializableExtra("ActionItem")).id);
        waitFor(() -> WeShopPersonalCenterView.getCountText(view).getText().toString().endsWith(" 4"));
        // not logged in: the refusal is shown
        UrlBuilder.loginString = "";
        Activity start = plain();
        ActionLauncher.launch(start, action(200020, 0, ""), null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogMessage().equals("Please log in first"));
        assertNull(nextStarted(start));
    }

    @Test
    public void personDetailShowsContentListsActionsAndOffersRetry() {
        logInAsDemo();
        BaseActivity activity = open(ActionLauncher.pageIntent(plain(), action(200021, 8, ""), null));
        PersonDetailPageView view = (PersonDetailPageView) page(activity);
        // The detail page keeps its WebView as child 2; the wait also needs the progress dialog
        // dismissed, not just data loaded.
        WebView web = (WebView) view.getChildAt(2);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && !PersonDetailPageView.getProgressDialog(view).isShowing());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Sells green tea from the hills."));
        assertEquals("Lin", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        // an unknown person: the message and its actions; the page can load again
        BaseActivity missing = open(ActionLauncher.pageIntent(plain(), action(200021, 99, ""), null));
        PersonDetailPageView missingView = (PersonDetailPageView) page(missing);
        waitFor(() -> find(missingView, "No such person") != null);
        // After the error loading is off and the progress dialog is gone, so the page can load
        // again.
        assertFalse(PersonDetailPageView.isLoading(missingView));
        assertFalse(PersonDetailPageView.getProgressDialog(missingView).isShowing());
        // Actions returned with the error are shown as clickable text; "My home" starts its page
        // for result 60234.
        find(missingView, "My home").performClick();
        Intent[] home = new Intent[1];
        waitFor(() -> nextStartedFor(missing, home));
        // a failing server: Retry loads again, Exit closes the page
        server.routes.put("/weshop/person/WsPersonDetail.json", r -> null);
        BaseActivity broken = open(ActionLauncher.pageIntent(plain(), action(200021, 8, ""), null));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        // The route is replaced before Retry is clicked, so the retried request succeeds and loads
        // exactly this content.
        server.routes.put("/weshop/person/WsPersonDetail.json", r -> Endpoints.answer(true, "")
                .put("Title", "Back").put("Detail", new JSONObject().put("Content", "<p>again</p>")));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebView brokenWeb = (WebView) ((PersonDetailPageView) page(broken)).getChildAt(2);
        waitFor(() -> shadowOf(brokenWeb).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>again</p>", shadowOf(brokenWeb).getLastLoadDataWithBaseURL().data);
        server.routes.put("/weshop/person/WsPersonDetail.json", r -> null);
        // The route fails again and dialogs are reset, so the wait finds the new page's error
        // dialog rather than an older one.
        ShadowDialog.reset();
        BaseActivity broken2 = open(ActionLauncher.pageIntent(plain(), action(200021, 8, ""), null));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Exit, the negative button, finishes the page; finishing is polled because it may
        // complete after the click.
        waitFor(broken2::isFinishing);
    }
}
