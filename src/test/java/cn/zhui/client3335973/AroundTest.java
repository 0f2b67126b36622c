/*
 * Robolectric tests that drive the nearby-shop list, shop detail, map and map card, shake and
 * message pages against a local test server. Each test swaps that server's routes and edits its
 * shared state, then opens a page through an ActionItem intent. waitFor polls until background
 * loads settle, and the test then asserts on rows, dialogs and started intents. routes.put returns
 * the handler it replaces, so a test can restore the real route. Changes to server.state are made
 * while holding its lock. open, page, row, text, waitFor, nextStarted, messageDialog, logInAsDemo
 * and server come from AppTestSupport.
 */
package cn.zhui.client3335973;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.zhui.client3335973.view.CListMapView;
import cn.zhui.client3335973.view.WeShopAroundDetailView;
import cn.zhui.client3335973.view.WeShopAroundView;
import cn.zhui.client3335973.view.WeShopMessageHistroyListView;
import cn.zhui.client3335973.view.WeShopMessageLastListView;
import server.AppServer;
import server.Endpoints;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.ApiClient;
import unnamed.HistoryMessage;
import unnamed.MapItem;
import unnamed.ShopDetail;
import unnamed.UrlBuilder;

/** Nearby shops, shop detail, map and map card, shake, conversations and chat. */
@RunWith(RobolectricTestRunner.class)
public class AroundTest extends AppTestSupport {

    /**
     * Robolectric's application context; page intents and the sensor service in the shake helpers
     * come from it.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a bare ActionItem that carries only the page type and id, with every other field left
     * at its default, so the pages under test work from these two values alone.
     */
    private static ActionItem action(int type, int id) {
        ActionItem item = new ActionItem();
        item.type = type;
        item.id = id;
        return item;
    }

    /**
     * Goes through the same pageIntent the launcher builds, with null as its third argument, and
     * hands it to the inherited open(Intent), so pages are reached the way the app reaches them.
     */
    private static BaseActivity open(ActionItem item) {
        return open(ActionLauncher.pageIntent(app(), item, null));
    }

    /**
     * Callers wait for a dialog first, because the cast assumes the latest dialog is an
     * AlertDialog; the message is compared as plain text.
     */
    private static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    // ---- nearby shops

    private static void waitForShops(WeShopAroundView view, int count) {
        // The count must match exactly and loading must be clear, so waiting for 10 after the list
        // held 12 proves a reload replaced the rows instead of appending to them.
        ListView list = WeShopAroundView.getShopListView(view);
        waitFor(() -> !WeShopAroundView.isLoading(view) && list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    @Test
    public void nearbyShopsPageSearchAndAreaFilter() {
        // The location is a static shared through UrlBuilder; the expected 0m distance on the
        // first row depends on this value, and other tests set it to empty.
        UrlBuilder.location = "31.195,121.437";
        // the home's Nearby group opens the nearby shops
        ApiClient.resolveUrl(app(), "actionitems:11");
        // Resolving the group url starts an activity; the one-element array lets the lambda store
        // what it polls, and getNextStartedActivity consumes that intent.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        BaseActivity activity = open(started[0]);
        WeShopAroundView view = page(activity);
        ListView list = WeShopAroundView.getShopListView(view);
        waitForShops(view, 10);
        // Before any area is picked, the title has no area suffix.
        assertEquals("Nearby shops", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        View first = row(list, 0);
        assertEquals("Corner Coffee", text(first, R.id.weshop_around_shop_name_text));
        // A discounted shop shows its badge as VISIBLE; shop 103 below expects INVISIBLE rather
        // than GONE.
        assertEquals("折", text(first, R.id.weshop_around_shop_discount_text));
        assertEquals(View.VISIBLE, first.findViewById(R.id.weshop_around_shop_discount_text).getVisibility());
        assertEquals("营业时间: 07:30-21:00", text(first, R.id.weshop_around_shop_hours_text));
        assertEquals("0m", text(first, R.id.weshop_around_shop_distance_text));
        // The row for shop 103 is found through the adapter's items instead of by an assumed
        // position; its hours fall back to the placeholder text.
        int noodle = -1;
        for (int i = 0; i < 10; i++) if (((ShopDetail) list.getAdapter().getItem(i)).id == 103) noodle = i;
        View second = row(list, noodle);
        assertEquals("营业时间: 暂无", text(second, R.id.weshop_around_shop_hours_text));
        assertEquals(View.INVISIBLE, second.findViewById(R.id.weshop_around_shop_discount_text).getVisibility());
        // the end of the list loads page 2
        WeShopAroundView.getScrollListener(view).onScroll(list, 5, 5, 10);
        // onScroll(list, 5, 5, 10) puts first visible 5 plus 5 visible at the total of 10, the end
        // of the list; page 2 adds two shops, so 10 + 2 = 12.
        waitForShops(view, 12);
        // keyword from the keyboard's search action
        WeShopAroundView.getSearchEdit(view).setText("tea");
        // The keyword is submitted by the editor action, and the filtered answer of two shops
        // replaces the 12 rows loaded so far.
        WeShopAroundView.getSearchEdit(view).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForShops(view, 2);
        // emptying the box reloads all
        WeShopAroundView.getSearchEdit(view).setText("");
        // Clearing the text reloads without any editor action, and the count drops back to one
        // first page of 10.
        waitForShops(view, 10);
        // the area popup filters by the picked area
        WeShopAroundView.getCityText(view).performClick();
        // The area popup is reached through a static getter; its content view is the ListView of
        // areas, and row 1 is the area that is picked.
        ListView areas = (ListView) WeShopAroundView.getCityPopup().getContentView();
        assertEquals("Xuhui", text(row(areas, 1), R.id.weshop_around_area_name_text));
        shadowOf(areas).performItemClick(1);
        // Picking an area reloads with that filter down to five shops and puts the area name into
        // the city text and, after a middle dot, into the page title.
        waitForShops(view, 5);
        assertEquals("Xuhui", WeShopAroundView.getCityText(view).getText().toString());
        assertEquals("Nearby shops · Xuhui", ((TextView) activity.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void failedPageShowsTheMessageAndSearchGoesOn() {
        // An empty location still loads a first page of 10.
        UrlBuilder.location = "";
        WeShopAroundView view = page(open(action(WeShopAroundView.TYPE, 0)));
        waitForShops(view, 10);
        // The returned handler is the real route, which is put back before the search below.
        AppServer.Handler shops = server.routes.put("/weshop/shoploc/wsloclist.json", r -> Endpoints.answer(false, "Busy"));
        WeShopAroundView.getScrollListener(view).onScroll(WeShopAroundView.getShopListView(view), 5, 5, 10);
        // Waiting for the dialog alone is not enough: loading must also be clear before the next
        // search is submitted.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !WeShopAroundView.isLoading(view));
        assertEquals("Busy", dialogMessage());
        // A failed page keeps the rows already shown, still 10, with nothing appended.
        assertEquals(10, WeShopAroundView.getShops(view).size());
        server.routes.put("/weshop/shoploc/wsloclist.json", shops);
        WeShopAroundView.getSearchEdit(view).setText("tea");
        // IME_ACTION_GO submits just as the search action does, and the restored route answers
        // with the two matching shops.
        WeShopAroundView.getSearchEdit(view).onEditorAction(EditorInfo.IME_ACTION_GO);
        waitForShops(view, 2);
    }

    @Test
    public void clearingTheBoxAndSearchingDuringAPageLoadKeepTheListRight() throws Exception {
        UrlBuilder.location = "";
        WeShopAroundView view = page(open(action(WeShopAroundView.TYPE, 0)));
        ListView list = WeShopAroundView.getShopListView(view);
        waitForShops(view, 10);
        // emptying the box empties the bound list; a tap on the list while the reload fails goes on
        AppServer.Handler real = server.routes.put("/weshop/shoploc/wsloclist.json", r -> Endpoints.answer(false, "Busy"));
        // While every list request fails, typing and then clearing the box empties the bound list;
        // the touch below lands on that emptied list while the error dialog is up, and the test
        // must go on.
        WeShopAroundView.getSearchEdit(view).setText("x");
        WeShopAroundView.getSearchEdit(view).setText("");
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        messageDialog();
        // Idling past the tap timeout lets the pending press from ACTION_DOWN run on the main
        // looper against the emptied list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        server.routes.put("/weshop/shoploc/wsloclist.json", real);
        WeShopAroundView.getSearchEdit(view).setText("x");
        WeShopAroundView.getSearchEdit(view).setText("");
        // With the real route back, the type-and-clear cycle reloads a full first page of 10.
        waitForShops(view, 10);
        // a search submitted while page 2 is loading starts no second load
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        // Only the first request counts down asked and then blocks on answer, so the test knows
        // page 2 is in flight; every later request goes straight to the real handler.
        server.routes.put("/weshop/shoploc/wsloclist.json", r -> {
            if (asked.getCount() > 0) {
                asked.countDown();
                answer.await(10, TimeUnit.SECONDS);
            }
            return real.handle(r);
        });
        WeShopAroundView.getScrollListener(view).onScroll(list, 5, 5, 10);
        // asked proves the page 2 request reached the server before the search is submitted.
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        WeShopAroundView.getSearchEdit(view).setText("tea");
        WeShopAroundView.getSearchEdit(view).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Releasing the held request lets page 2 finish; ending at 12 rows rather than the two
        // search results shows the search started no load of its own.
        answer.countDown();
        waitForShops(view, 12);
        // The real handler is restored so no later request waits on the latch.
        server.routes.put("/weshop/shoploc/wsloclist.json", real);
    }

    @Test
    public void unreadableShopsAnswerShowsTheConnectionFailure() {
        // A 503 plain-text body is no JSON answer, so the page shows the connect_fail string and
        // not the body.
        server.routes.put("/weshop/shoploc/wsloclist.json", r -> AppServer.Reply.text(503, "text/plain", "down"));
        BaseActivity activity = open(action(WeShopAroundView.TYPE, 0));
        assertEquals(activity.getString(R.string.connect_fail), shadowOf(messageDialog()).getMessage().toString());
        // Loading is cleared after the failure as well.
        assertFalse(WeShopAroundView.isLoading(page(activity)));
    }

    // ---- shop detail (281)

    @Test
    public void shopRowOpensItsDetailPage() {
        UrlBuilder.location = "31.195,121.437";
        WeShopAroundView view = page(open(action(WeShopAroundView.TYPE, 0)));
        BaseActivity list = WeShopAroundView.getActivity(view);
        waitForShops(view, 10);
        shadowOf(WeShopAroundView.getShopListView(view)).performItemClick(0);
        // The row click starts the detail page for a result, so the test polls with peek before it
        // consumes the intent.
        waitFor(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // The detail page is started with request code 60234 and an ActionItem of type 281.
        assertEquals(60234, opened.requestCode);
        assertEquals(281, ((ActionItem) opened.intent.getSerializableExtra("ActionItem")).type);
        BaseActivity activity = open(opened.intent);
        WeShopAroundDetailView detail = page(activity);
        // waitFor is called with a condition that is already true, for whatever settling it does
        // before the views are read.
        waitFor(() -> true);
        assertEquals("Corner Coffee", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        assertEquals("Corner Coffee", WeShopAroundDetailView.getNameView(detail).getText().toString());
        assertEquals("营业时间: 07:30-21:00", WeShopAroundDetailView.getHoursView(detail).getText().toString());
        assertEquals("Open daily.", WeShopAroundDetailView.getSummaryView(detail).getText().toString());
        assertEquals("10% off this week.", WeShopAroundDetailView.getNoticeView(detail).getText().toString());
        assertEquals("折", WeShopAroundDetailView.getBadgeView(detail).getText().toString());
        // The web view loads the shop's page from the test server, under the path of shop id 101.
        assertEquals(server.baseUrl() + "/weshop/shoploc/page/101.html",
                shadowOf(WeShopAroundDetailView.getWebView(detail)).getLastLoadedUrl());
        // The phone view starts a dial intent whose data is the number as a tel: URI.
        WeShopAroundDetailView.getPhoneView(detail).performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-5550101", dial.getDataString());
        // The logo is polled for last, because its drawable is set later.
        waitFor(() -> WeShopAroundDetailView.getLogoView(detail).getDrawable() != null);
    }

    @Test
    public void unnamedShopAndUnknownShop() throws Exception {
        // server.state is edited only while holding its lock; an empty name is written for shop
        // 103.
        synchronized (server.state) {
            server.state.find(server.state.aroundShops, 103).put("Name", "");
        }
        // A list page is opened only to serve as the activity that launches the detail actions.
        BaseActivity home = open(action(WeShopAroundView.TYPE, 0));
        ActionLauncher.launch(home, action(281, 103), null);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        BaseActivity activity = open(nextStarted(home));
        WeShopAroundDetailView detail = page(activity);
        waitFor(() -> true);
        // An empty name falls back to the noname_shop string as the activity title; a shop without
        // a phone shows noreg_shop.
        assertEquals(activity.getString(R.string.noname_shop), activity.getTitle().toString());
        assertEquals(activity.getString(R.string.noreg_shop), WeShopAroundDetailView.getPhoneView(detail).getText().toString());
        assertEquals("营业时间: 暂无", WeShopAroundDetailView.getHoursView(detail).getText().toString());
        assertEquals(View.INVISIBLE, WeShopAroundDetailView.getBadgeView(detail).getVisibility());
        // With no phone registered, the click starts no activity.
        WeShopAroundDetailView.getPhoneView(detail).performClick();
        assertEquals(null, nextStarted(activity));
        // an unknown shop is a failed connection
        ActionLauncher.launch(home, action(281, 999), null);
        // An id the server does not know ends like a failed connection: an AlertDialog with
        // connect_fail.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && dialogMessage().equals(home.getString(R.string.connect_fail)));
    }

    // ---- map and map card

    private static CListMapView openMap() {
        // Opens the map page with action id 1 and polls until the marker overlay exists.
        CListMapView view = page(open(action(CListMapView.TYPE, 1)));
        waitFor(() -> CListMapView.getOverlay(view) != null);
        return view;
    }

    /** Taps the second marker twice (the third item: the second has no place) and returns the card's intent. */
    private static Intent tapRiversideTwice(CListMapView view) {
        // Overlay index 1 is the third list item; the first tap shows the popup and the second
        // runs the default action, which starts the card.
        CListMapView.getOverlay(view).tapItem(1);
        CListMapView.getOverlay(view).tapItem(1);
        return nextStarted((BaseActivity) CListMapView.getActivity(view));
    }

    @Test
    public void markersPopupCardActionAndLocating() {
        CListMapView view = openMap();
        MapView map = CListMapView.getMapView();
        // The item without a place gets no marker, which leaves two.
        assertEquals(2, CListMapView.getOverlayItems(view).size());
        // The initial centre's latitude is in E6 units: 31.195 × 1,000,000 = 31195000.
        assertEquals(31195000, map.getMapCenter().getLatitudeE6());
        // first tap: the popup with that marker's own title; a tap on the empty map hides it
        CListMapView.getOverlay(view).tapItem(0);
        // A first tap on a marker shows the popup filled with that marker's title.
        assertEquals(View.VISIBLE, CListMapView.getPopView().getVisibility());
        assertEquals("Corner Coffee", text(CListMapView.getPopView(), R.id.map_title));
        CListMapView.getOverlay(view).onTap(new GeoPoint(1, 1), map);
        // A tap on a point with no marker hides the popup with GONE.
        assertEquals(View.GONE, CListMapView.getPopView().getVisibility());
        // the second marker is the third item (the second has no place)
        CListMapView.getOverlay(view).onTap(new GeoPoint(31235000, 121510000), map);
        // A tap on the marker's own point, 31.235 and 121.51 in E6 units, selects it just as
        // tapItem(1) does.
        assertEquals(View.VISIBLE, CListMapView.getPopView().getVisibility());
        assertEquals("Riverside Bakery", text(CListMapView.getPopView(), R.id.map_title));
        // second tap: the default action (16) opens the card
        CListMapView.getOverlay(view).tapItem(1);
        // A second tap on the selected marker starts MapCardActivity with isExtends true and the
        // marker's MapItem.
        Intent card = nextStarted((BaseActivity) CListMapView.getActivity(view));
        assertEquals(MapCardActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.getBooleanExtra("isExtends", false));
        assertEquals("Riverside Bakery", ((MapItem) card.getSerializableExtra("mapitem")).name);
        // the locate button starts locating; each fix moves the map
        CListMapView.getLocateButton(view).performClick();
        // The client is polled until it has started; once started, the compass is on and the
        // button shows gps_on.
        waitFor(() -> CListMapView.getLocationClient(view).isStarted());
        assertTrue(CListMapView.getLocationOverlay(view).isCompassEnable());
        assertEquals(R.drawable.gps_on, shadowOf(CListMapView.getLocateButton(view).getBackground()).getCreatedFromResId());
        // Each fix recentres the map, 31.3 becoming 31300000 in E6 units, and the location overlay
        // takes the fix's longitude.
        CListMapView.getLocationClient(view).deliver(new BDLocation(31.3, 121.6, 15f, 90f));
        assertEquals(31300000, map.getMapCenter().getLatitudeE6());
        assertEquals(121.6, CListMapView.getLocationOverlay(view).getMyLocation().longitude, 1e-9);
        // A second press stops the client and turns the compass off, so the button toggles.
        CListMapView.getLocateButton(view).performClick();
        waitFor(() -> !CListMapView.getLocationClient(view).isStarted());
        assertFalse(CListMapView.getLocationOverlay(view).isCompassEnable());
    }

    @Test
    public void mapCardShowsTheItemAndDials() {
        // The card intent comes from the map's double tap and carries the MapItem the map built.
        Intent intent = tapRiversideTwice(openMap());
        // The card is its own activity, so it is built straight from that intent.
        MapCardActivity card = Robolectric.buildActivity(MapCardActivity.class, intent).setup().get();
        waitFor(() -> true);
        assertEquals("Riverside Bakery", card.getTitle().toString());
        // Name, owner and address are read from the item into the card's content view.
        assertEquals("Riverside Bakery", text(card.findViewById(android.R.id.content), R.id.nearby));
        assertEquals("Wang Fang", text(card.findViewById(android.R.id.content), R.id.owner));
        assertEquals("3 Binjiang Ave", text(card.findViewById(android.R.id.content), R.id.address));
        card.findViewById(R.id.telephone_layout).performClick();
        Intent dial = nextStarted(card);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-5550105", dial.getDataString());
        // The image is polled for last, because its drawable is set later.
        waitFor(() -> MapCardActivity.getImageView(card).getDrawable() != null);
    }

    // ---- shake

    private static void shake() {
        // A reading of 30 on x, with gravity on z, is a strong jolt; it is sent to the
        // accelerometer listeners that are registered.
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 0f, 9.8f}).build());
    }

    private static BaseActivity openShake() {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added before the page opens, so the page has one to register with;
        // action type 283 then opens the shake page.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return open(action(283, 1));
    }

    @Test
    public void shakeFindsTheNearestShopWhoseButtonOpensIt() {
        // This location decides which shop is nearest; the expected result is shop 105.
        UrlBuilder.location = "31.2351,121.5101";
        BaseActivity activity = openShake();
        View view = page(activity);
        // The page's children are read by position: child 1 is the message text, and child 2 is
        // the result button, GONE until a shake finds a shop.
        Button result = (Button) ((ViewGroup) view).getChildAt(2);
        assertEquals(View.GONE, result.getVisibility());
        shake();
        // The result comes from the server after the shake, so visibility is polled.
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("Riverside Bakery", result.getText().toString());
        assertTrue(((TextView) ((ViewGroup) view).getChildAt(1)).getText().toString().startsWith("You found Riverside Bakery"));
        result.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The button starts the detail page with the found ShopDetail, id 105, as the
        // AroundShopDetail extra.
        assertEquals(105, ((ShopDetail) nextStarted(activity).getSerializableExtra("AroundShopDetail")).id);
    }

    @Test
    public void shakeWithNothingLeftShowsTheErrorDialogWhoseExitCloses() {
        synchronized (server.state) {
            // With the server's shop list emptied, a shake finds nothing.
            server.state.aroundShops.clear();
        }
        BaseActivity activity = openShake();
        shake();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.strShakeMsg), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The error dialog's negative button, clicked just above, finishes the shake page.
        waitFor(activity::isFinishing);
    }

    // ---- conversations and chat

    private static void waitForRows(WeShopMessageLastListView view, int count) {
        // Like waitForShops, it needs an exact count with loading clear, so appends and reloads
        // can be told apart.
        ListView list = WeShopMessageLastListView.getListView(view);
        waitFor(() -> !WeShopMessageLastListView.isLoading(view) && list.getAdapter() != null
                && list.getAdapter().getCount() == count);
    }

    @Test
    public void conversationsShowBadgesOpenTheChatAndReloadOnReturn() throws Exception {
        // The message pages need a signed-in user, and the chats below are stored under the demo
        // account.
        logInAsDemo();
        synchronized (server.state) {
            // Contact 503 gets 150 extra messages, enough to push its unread count past 99.
            List<JSONObject> carol = server.state.chat("demo", 503);
            for (int i = 0; i < 150; i++) {
                carol.add(new JSONObject().put("ID", 1000 + i).put("Text", "Hi " + i).put("Time", "2026-12-02 08:00:00"));
            }
        }
        BaseActivity activity = open(action(WeShopMessageLastListView.TYPE, 0));
        WeShopMessageLastListView view = page(activity);
        waitForRows(view, 3);
        ListView list = WeShopMessageLastListView.getListView(view);
        View carol = row(list, 0), alice = row(list, 1), bob = row(list, 2);
        assertEquals("Carol", text(carol, R.id.weshop_message_last_name));
        // Counts above 99 show as 99+, and a contact with nothing unread hides its badge with
        // INVISIBLE.
        assertEquals("99+", text(carol, R.id.weshop_message_last_count));
        assertEquals("Alice", text(alice, R.id.weshop_message_last_name));
        assertEquals("2", text(alice, R.id.weshop_message_last_count));
        assertEquals("Here now.", text(alice, R.id.weshop_message_last_text));
        // The row time keeps month-day and hours:minutes of the stored timestamp, dropping the
        // year and seconds.
        assertEquals("12-01 15:40", text(alice, R.id.weshop_message_last_time));
        assertEquals(View.INVISIBLE, bob.findViewById(R.id.weshop_message_last_count).getVisibility());
        // The row click starts the chat for a result, with an ActionItem of the history type and
        // the contact's id, 501.
        alice.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult chat = shadowOf(activity).getNextStartedActivityForResult();
        ActionItem opened = (ActionItem) chat.intent.getSerializableExtra("ActionItem");
        assertEquals(WeShopMessageHistroyListView.TYPE, opened.type);
        assertEquals(501, opened.id);
        // the chat reads Alice's messages; coming back reloads the list from page 1
        WeShopMessageHistroyListView history = page(open(chat.intent));
        // The chat is left only once its messages have loaded.
        waitFor(() -> WeShopMessageHistroyListView.getMessages(history).size() > 0);
        BaseActivity chatPage = WeShopMessageHistroyListView.getActivity(history);
        // Releasing the back key sets result code 60235 on the chat page.
        chatPage.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(60235, shadowOf(chatPage).getResultCode());
        // Passing that result back to the list page makes it reload; the reloaded row of contact
        // 501 then hides its unread badge.
        shadowOf(activity).receiveResult(chat.intent, 60235, null);
        waitForRows(view, 3);
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.weshop_message_last_count).getVisibility());
    }

    @Test
    public void conversationsComeTwentyAPage() throws Exception {
        logInAsDemo();
        synchronized (server.state) {
            for (int i = 0; i < 25; i++) {
                // 25 contacts with one message each are added to the three already there.
                server.state.contacts.add(new JSONObject().put("ID", 600 + i).put("Name", "C" + i));
                server.state.chat("demo", 600 + i).add(new JSONObject().put("ID", 2000 + i).put("Text", "x")
                        .put("Time", "2026-11-01 08:00:00"));
            }
        }
        WeShopMessageLastListView view = page(open(action(WeShopMessageLastListView.TYPE, 0)));
        // The first page holds 20 rows.
        waitForRows(view, 20);
        WeShopMessageLastListView.getAdapterCallback(view).onScroll(WeShopMessageLastListView.getListView(view), 12, 8, 20);
        // 12 + 8 = 20 reaches the end and loads page 2; 3 existing plus 25 added contacts give 28
        // rows.
        waitForRows(view, 28);
    }

    @Test
    public void aRepeatedScrollLoadsOnePageAndAnIdZeroItemGetsAnEmptyRow() throws Exception {
        logInAsDemo();
        synchronized (server.state) {
            // 40 added contacts plus the others fill more than two pages of 20.
            for (int i = 0; i < 40; i++) {
                server.state.contacts.add(new JSONObject().put("ID", 600 + i).put("Name", "C" + i));
                server.state.chat("demo", 600 + i).add(new JSONObject().put("ID", 2000 + i).put("Text", "x")
                        .put("Time", "2026-11-01 08:00:00"));
            }
            // Contact id 0 has the latest message time and ends up first in the list.
            server.state.contacts.add(new JSONObject().put("ID", 0).put("Name", "Nobody"));
            server.state.chat("demo", 0).add(new JSONObject().put("ID", 3000).put("Text", "y").put("Time", "2026-12-31 08:00:00"));
        }
        WeShopMessageLastListView view = page(open(action(WeShopMessageLastListView.TYPE, 0)));
        waitForRows(view, 20);
        // The item with id 0 gets a row without the conversation name view, even when a recycled
        // conversation row is passed in for reuse.
        ListView list = WeShopMessageLastListView.getListView(view);
        // the newest item has id 0: a recycled conversation row passed in is not shown for it
        assertEquals(null, list.getAdapter().getView(0, row(list, 1), list).findViewById(R.id.weshop_message_last_name));
        // two end-of-list callbacks before the load starts load page 2 once
        WeShopMessageLastListView.getAdapterCallback(view).onScroll(list, 12, 8, 20);
        // The scroll callback runs twice before the load starts; the page still advances only to
        // 2, with 40 rows, where a second load would bring in the remaining rows and page 3.
        WeShopMessageLastListView.getAdapterCallback(view).onScroll(list, 12, 8, 20);
        waitForRows(view, 40);
        assertEquals(2, WeShopMessageLastListView.getPage(view));
    }

    /**
     * Opens the chat with contact 501 and waits until the first load is done and the adapter field
     * is set.
     */
    private static WeShopMessageHistroyListView openChat() {
        ActionItem item = action(WeShopMessageHistroyListView.TYPE, 501);
        WeShopMessageHistroyListView view = page(open(item));
        waitFor(() -> !WeShopMessageHistroyListView.isLoading(view) && view.adapter != null);
        return view;
    }

    /**
     * Returns the first message whose text matches exactly, or null when none does.
     */
    private static HistoryMessage message(WeShopMessageHistroyListView view, String text) {
        for (Object m : WeShopMessageHistroyListView.getMessages(view)) {
            if (text.equals(((HistoryMessage) m).text)) return (HistoryMessage) m;
        }
        return null;
    }

    @Test
    public void chatPagesTimesPreviewAndSend() throws Exception {
        logInAsDemo();
        WeShopMessageHistroyListView view = openChat();
        ListView list = WeShopMessageHistroyListView.getListView(view);
        // page 1 is the newest 10, under a "load more" row; older times are blanked within 20 minutes
        List<?> messages = WeShopMessageHistroyListView.getMessages(view);
        // When page 1 holds 11 entries, entry 0 is the load-more row with messageId 0, and
        // clicking it loads older messages.
        if (messages.size() == 11) {
            assertEquals(0, ((HistoryMessage) messages.get(0)).messageId);
            row(list, 0).performClick();
        }
        // The list object fetched before the click is polled, so it is updated in place and ends
        // at 12 entries, the oldest message first.
        waitFor(() -> !WeShopMessageHistroyListView.isLoading(view) && messages.size() == 12);
        assertEquals("Hi, is the shop open today?", ((HistoryMessage) messages.get(0)).text);
        assertEquals("2026-12-01 15:40:00", message(view, "Here now.").time);
        assertEquals("2026-12-01 15:10:00", message(view, "OK.").time);
        // An empty time marks a message whose time was blanked for being close to the one before.
        assertEquals("", message(view, "On my way.").time);
        assertEquals("2026-12-01 09:10:00", message(view, "Great, see you later.").time);
        assertEquals("", message(view, "Yes, until 21:00.").time);
        // own and other messages use their own layouts; the time label is hidden when blank
        int mine = messages.indexOf(message(view, "OK.")), theirs = messages.indexOf(message(view, "On my way."));
        // View type 0 is the layout for the user's own messages and 1 for the other side's.
        assertEquals(0, list.getAdapter().getItemViewType(mine));
        assertEquals(1, list.getAdapter().getItemViewType(theirs));
        assertEquals(View.GONE, row(list, theirs).findViewById(R.id.weshop_message_history_time).getVisibility());
        // the attachment opens the preview panel; close hides it
        View withPicture = row(list, messages.indexOf(message(view, "Do you have this mug?")));
        // The attachment click fills the preview panel with the attachment's name.
        withPicture.findViewById(R.id.weshop_message_history_attachment).performClick();
        assertEquals(View.VISIBLE, WeShopMessageHistroyListView.getPreviewPanel(view).getVisibility());
        assertEquals("Blue mug", WeShopMessageHistroyListView.getPreviewName(view).getText().toString());
        WeShopMessageHistroyListView.getPreviewClose(view).performClick();
        assertEquals(View.GONE, WeShopMessageHistroyListView.getPreviewPanel(view).getVisibility());
        // sending appends the echoed message, clears the input; the contact has it unread
        WeShopMessageHistroyListView.InputBar bar = WeShopMessageHistroyListView.getInputBar(view);
        // Child 1 of the input bar acts as its send button.
        bar.setMessage("See you at six");
        ((ViewGroup) bar).getChildAt(1).performClick();
        // A successful send appends the echoed message and clears the input; the first one keeps
        // its time.
        waitFor(() -> messages.size() == 13 && bar.getMessage().isEmpty());
        assertFalse(message(view, "See you at six").time.isEmpty());
        bar.setMessage("Bring the mug");
        ((ViewGroup) bar).getChildAt(1).performClick();
        // The second message, sent right after the first, gets a blank time under the same rule.
        waitFor(() -> messages.size() == 14);
        assertEquals("", message(view, "Bring the mug").time);
        // The server stores the last message as unread for the contact.
        synchronized (server.state) {
            List<JSONObject> chat = server.state.chat("demo", 501);
            assertEquals("Bring the mug", chat.get(chat.size() - 1).getString("Text"));
            assertFalse(chat.get(chat.size() - 1).getBoolean("Read"));
        }
    }

    @Test
    public void failedSendShowsTheServersMessage() {
        logInAsDemo();
        WeShopMessageHistroyListView view = openChat();
        // The send route now answers with a failure that carries its own message, and the dialog
        // shows that text as is.
        server.routes.put("/weshop/user/WsMsgAdd.json", r -> Endpoints.answer(false, "You are blocked"));
        WeShopMessageHistroyListView.InputBar bar = WeShopMessageHistroyListView.getInputBar(view);
        bar.setMessage("Hello");
        ((ViewGroup) bar).getChildAt(1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("You are blocked", dialogMessage());
        // A failed send keeps the typed text and leaves the adapter in place.
        assertEquals("Hello", bar.getMessage());
        assertNotNull(view.adapter);
        // a send that fails on the way shows its error too
        ShadowDialog.reset();
        // A 503 plain-text answer fails before any JSON is read, and the dialog message then
        // starts with the HTTP status.
        server.routes.put("/weshop/user/WsMsgAdd.json", r -> AppServer.Reply.text(503, "text/plain", "down"));
        ((ViewGroup) bar).getChildAt(1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogMessage().startsWith("HTTP 503"));
        assertEquals("Hello", bar.getMessage());
    }
}
