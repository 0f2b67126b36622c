/*
 * Robolectric tests for the order screens: the paged order list, order detail, logistics,
 * disputes, the pay screen, the pay list and the finish page. Pages are opened as BaseActivity
 * from an ActionItem through ActionLauncher.pageIntent, and actions a page starts are read back
 * from the ActionItem carried in the started intent. The helpers share one piece of state: alert()
 * remembers the last dialog it returned, so each call waits for a newer one. Server state is read
 * and changed under its own lock through order(), and routes are swapped to force failures. Flows
 * that depend on returning to a screen are driven with controller pause and resume or by handing
 * back a result.
 */
package cn.zhui.client3335973;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hxcr.umspay.activity.Initialize;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.zhui.client3335973.view.WeShopLogisticView;
import cn.zhui.client3335973.view.WeShopMyOrderView;
import server.Endpoints;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.MainWebViewClient;
import unnamed.PayChecker;

/** My orders, order detail, logistics, dispute, payment, choosing a pay method and the finish page. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestSupport {

    /**
     * Builds an ActionItem with only type, title and action parameter set, turns it into a page
     * intent with a null third argument and sets the activity up.
     */
    private static BaseActivity open(int type, String title, String param) {
        ActionItem item = new ActionItem();
        item.type = type;
        item.title = title;
        item.actionParam = param;
        return Robolectric.buildActivity(BaseActivity.class,
                ActionLauncher.pageIntent(RuntimeEnvironment.getApplication(), item, null)).setup().get();
    }

    /**
     * Scans only the direct children of the view and returns the first ListView, or null if there
     * is none; a nested list is not found, and a view that is not a ViewGroup fails the cast.
     */
    private static ListView list(View view) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i) instanceof ListView) return (ListView) ((ViewGroup) view).getChildAt(i);
        }
        return null;
    }

    /**
     * The dialog alert() last returned, compared by identity so a dialog already handled is not
     * matched again while it is still the latest one.
     */
    private AlertDialog seen;

    /** The next alert dialog shown. */
    private AlertDialog alert() {
        // ProgressDialog extends AlertDialog, so it is excluded explicitly; the dialog must also
        // be new and already showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != seen
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        return seen = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the next alert dialog. */
    private void press(int button) {
        alert().getButton(button).performClick();
        waitFor(() -> true);
    }

    private static String message(AlertDialog dialog) {
        // String.valueOf turns a missing message into "null", so a failed assertion shows a value
        // instead of throwing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    private static Intent started(Activity activity) {
        // A one-element array lets the lambda keep the intent it found; the wait ends at the first
        // non-null result.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    private static ActionItem action(Intent intent) {
        // Pages pass their action on as a serialized ActionItem under the "ActionItem" extra.
        return (ActionItem) intent.getSerializableExtra("ActionItem");
    }

    /**
     * Finds an order by its ID while holding the lock on server.state, so the read does not
     * interleave with server updates; JSON errors become an AssertionError and an unknown ID gives
     * null.
     */
    private JSONObject order(long id) {
        synchronized (server.state) {
            try {
                for (JSONObject o : server.state.orders()) if (o.getLong("ID") == id) return o;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /**
     * TIDs and PayTypeList are comma-separated strings; toUID is carried on to the finish page.
     * The controller is returned so tests can pause and resume the screen.
     */
    private static ActivityController<WeShopPayActivity> pay(String tids, String types) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeShopPayActivity.class)
                .putExtra("TIDs", tids).putExtra("PayTypeList", types).putExtra("toUID", "seller-7");
        return Robolectric.buildActivity(WeShopPayActivity.class, intent).setup();
    }

    @Test
    public void myOrdersPageOnScrollingAndRunTheirActions() throws Exception {
        logInAsDemo();
        synchronized (server.state) {
            // Copies of order 1001 with IDs 2001 to 2022; with the three seeded orders that makes
            // 25, one full page of 20 plus five.
            for (int i = 1; i <= 22; i++) server.state.orders().add(new JSONObject(order(1001).toString()).put("ID", 2000 + i));
        }
        server.state.menuType = 2;
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        main home = Robolectric.buildActivity(main.class).setup().get();
        waitFor(() -> home.findViewById(R.id.mainview).getVisibility() == View.VISIBLE);
        WebView web = (WebView) home.findViewById(R.id.viewpage);
        // The web view client takes over the "actionitems:91" link (returns true) and starts the
        // My Orders page.
        assertTrue(((MainWebViewClient) shadowOf(web).getWebViewClient()).shouldOverrideUrlLoading(web, "actionitems:91"));
        Intent intent = started(home);
        assertEquals(ActionLauncher.TYPE_MY_ORDERS, action(intent).type);
        BaseActivity activity = open(intent);
        ListView list = list(page(activity));
        waitFor(() -> list.getAdapter() != null);
        assertEquals(20, list.getAdapter().getCount());
        // scrolled to the end: page 2 holds the last five (the seed's three, newest first)
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // First visible 15 plus 5 visible reaches the last of 20 items, which loads page 2;
        // reaching the end again at 25 adds nothing.
        scroll.onScroll(list, 15, 5, 20);
        waitFor(() -> list.getAdapter().getCount() == 25);
        scroll.onScroll(list, 20, 5, 25);
        assertEquals(25, list.getAdapter().getCount());
        // The last row is the oldest seeded order, 1001, still unpaid, so it offers cancel and
        // pay.
        View unpaid = row(list, 24);
        assertEquals("Green Leaf Tea", text(unpaid, R.id.order_title));
        assertEquals("\u00a512.50", text(unpaid, R.id.order_price));
        assertEquals("Awaiting payment", text(unpaid, R.id.order_status));
        assertEquals("2 items", text(unpaid, R.id.order_count));
        assertEquals("Cancel order", text(unpaid, R.id.order_first_dropdown));
        assertEquals("Pay", text(unpaid, R.id.order_second_dropdown));
        View shipped = row(list, 23);
        // row tap opens the detail
        shipped.performClick();
        Intent detail = nextStarted(activity);
        assertEquals(ActionLauncher.TYPE_ORDER_DETAIL, action(detail).type);
        assertEquals("OID=1002", action(detail).actionParam);
        // first button runs at once
        shipped.findViewById(R.id.order_first_dropdown).performClick();
        // The shipped order's first button opens logistics with no confirmation.
        assertEquals(ActionLauncher.TYPE_LOGISTICS, action(nextStarted(activity)).type);
        // second button asks; cancel does nothing, confirm runs it with the line's ids
        shipped.findViewById(R.id.order_second_dropdown).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextStarted(activity));
        shipped.findViewById(R.id.order_second_dropdown).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent confirm = nextStarted(activity);
        assertTrue(action(confirm).confirmed);
        // The confirmed action carries the line's item id and the order id; running it in a new
        // page sends the request, and the server marks 1002 as received.
        assertEquals("&itemid=601&OID=1002", action(confirm).actionParam);
        Robolectric.buildActivity(BaseActivity.class, confirm).setup();
        waitFor(() -> "received".equals(order(1002).optString("State")));
        // home
        ((ViewGroup) page(activity)).getChildAt(0).performClick();
        Intent main = nextStarted(activity);
        assertEquals(cn.zhui.client3335973.main.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
    }

    @Test
    public void failedOrderPageShowsTheMessageAndAllowsTheNextLoad() {
        BaseActivity activity = open(ActionLauncher.TYPE_MY_ORDERS, "Orders", "");
        // Without a login the server answers with this message, shown in an alert, and no adapter
        // is set.
        assertEquals("Please log in first", message(alert()));
        assertNull(list(page(activity)).getAdapter());
        // a failed page leaves loading off, so a later load may start
        assertFalse(WeShopMyOrderView.isLoading((WeShopMyOrderView) page(activity)));
    }

    @Test
    public void detailShowsLinesSummaryAndActionsAndReloadsAfterADispute() throws Exception {
        logInAsDemo();
        BaseActivity activity = open(ActionLauncher.TYPE_ORDER_DETAIL, "Order", "OID=1002");
        ListView list = list(page(activity));
        waitFor(() -> list.getAdapter() != null);
        // One order line plus the summary row.
        assertEquals(2, list.getAdapter().getCount());
        View line = row(list, 0);
        assertEquals("Novel", text(line, R.id.shop_order_list_firstLine));
        assertEquals(View.GONE, line.findViewById(R.id.shop_order_list_style).getVisibility());
        assertEquals("\u00a545.00", text(line, R.id.shop_order_list_price));
        // The count reads as the num string followed by the quantity, here 1.
        assertEquals(activity.getString(R.string.num) + 1, text(line, R.id.shop_order_list_count));
        TextView neutral = (TextView) line.findViewById(R.id.shop_order_list_opt2);
        assertEquals("Dispute", neutral.getText().toString());
        assertEquals(0xff000000, neutral.getCurrentTextColor());
        View summary = row(list, 1);
        assertEquals("Total \u00a545.00", text(summary, R.id.shop_order_t_price));
        assertEquals("Order No. 1002", text(summary, R.id.shop_order_row_left));
        line.performClick();
        assertEquals(200206, action(nextStarted(activity)).type);
        // the dispute page, opened for a result, closes with 60235: the detail reloads
        neutral.performClick();
        Intent dispute = nextStarted(activity);
        assertEquals(WeShopArgueActivity.class.getName(), dispute.getComponent().getClassName());
        // The bottom bar's second button confirms receipt for the shipped order; once the server
        // says disputed and the dispute result arrives, the reload hides the bar's first child.
        LinearLayout bar = (LinearLayout) ((ViewGroup) page(activity)).getChildAt(1);
        assertEquals("Confirm receipt", ((Button) bar.getChildAt(1)).getText().toString());
        order(1002).put("State", "disputed");
        shadowOf(activity).receiveResult(dispute, 60235, null);
        waitFor(() -> bar.getChildAt(0).getVisibility() == View.GONE);
    }

    @Test
    public void unpaidDetailReselectsPaymentThroughThePayList() throws Exception {
        logInAsDemo();
        BaseActivity activity = open(ActionLauncher.TYPE_ORDER_DETAIL, "Order", "OID=1001");
        LinearLayout bar = (LinearLayout) ((ViewGroup) page(activity)).getChildAt(1);
        // The pay button in the bar appears only after the unpaid detail has loaded.
        waitFor(() -> bar.getChildAt(1).getVisibility() == View.VISIBLE);
        bar.getChildAt(1).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(PaylistActivity.class.getName(), intent.getComponent().getClassName());
        // The pay list is opened with an action whose enabled flag is off.
        assertFalse(action(intent).enabled);
        PaylistActivity paylist = Robolectric.buildActivity(PaylistActivity.class, intent).setup().get();
        ListView list = list(((ViewGroup) paylist.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(2, list.getAdapter().getCount());
        // secure pay: the stand-in plug-in answers cancelled
        row(list, 0).performClick();
        assertEquals(paylist.getString(R.string.alpay_error_6001), message(alert()));
        // bank card: no plug-in
        row(list, 1).performClick();
        assertEquals(paylist.getString(R.string.chinaBankpay_fail), message(alert()));
        // Neither method paid, so the server still holds the order as unpaid.
        assertEquals("unpaid", order(1001).getString("State"));
        // exit returns the action's result code
        ((ViewGroup) ((ViewGroup) paylist.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(paylist.isFinishing());
        assertEquals(60235, shadowOf(paylist).getResultCode());
    }

    @Test
    public void logisticsLabelsDaysAndLoadsTheChosenShipment() throws Exception {
        logInAsDemo();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime()).substring(0, 10);
        day.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = format.format(day.getTime()).substring(0, 10);
        day.add(Calendar.DAY_OF_MONTH, -2);
        String earlier = format.format(day.getTime()).substring(0, 10);
        // Events run newest first; each day's first event shows a label (Today, Yesterday, or
        // MM-dd from substring(5) of yyyy-MM-dd) and later events of the same day hide it.
        JSONArray events = new JSONArray()
                .put(new JSONObject().put("Time", today + " 00:00:01").put("Content", "Delivered"))
                .put(new JSONObject().put("Time", yesterday + " 18:00:00").put("Content", "At depot"))
                .put(new JSONObject().put("Time", yesterday + " 08:00:00").put("Content", "In transit"))
                .put(new JSONObject().put("Time", earlier + " 09:30:00").put("Content", "Picked up"));
        order(1002).getJSONArray("Shipments").getJSONObject(0).put("Events", events);
        BaseActivity activity = open(ActionLauncher.TYPE_LOGISTICS, "Logistics", "OID=1002");
        WeShopLogisticView view = (WeShopLogisticView) page(activity);
        ListView list = list(view);
        waitFor(() -> list.getAdapter().getCount() == 4);
        String[] labels = {"Today", "Yesterday", null, earlier.substring(5)};
        for (int i = 0; i < 4; i++) {
            View row = row(list, i);
            TextView date = (TextView) row.findViewById(R.id.logistic_date_text);
            assertEquals(labels[i] == null ? View.GONE : View.VISIBLE, date.getVisibility());
            if (labels[i] != null) assertEquals(labels[i], date.getText().toString());
            // Only the newest event is drawn in white; the rest use 0xff444649.
            assertEquals(i == 0 ? 0xffffffff : 0xff444649, ((TextView) row.findViewById(R.id.content_text)).getCurrentTextColor());
        }
        // Times show as HH:mm, so 00:00:01 reads "00:00".
        assertEquals("00:00", text(row(list, 0), R.id.logistic_time_text));
        // Elapsed time counts from the oldest event: for 3 days 5 hours, days is 3 and total hours
        // 77, so hours is 77 - 72 = 5.
        long gone = System.currentTimeMillis() - format.parse(earlier + " 09:30:00").getTime();
        long days = gone / 86400000L;
        assertEquals("In transit for " + days + " days " + (gone / 3600000L - 24 * days) + " hours",
                WeShopLogisticView.getElapsedView(view).getText().toString());
        // the second shipment's events replace the first's
        LinearLayout tabs = (LinearLayout) view.getChildAt(0);
        // One tab per shipment; choosing the second selects it and lists its single event.
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(((LinearLayout) view.getChildAt(0)).getChildAt(1).isSelected());
        assertEquals("Label created", text(row(list, 0), R.id.content_text));
        // an order not shipped yet shows the server's message
        open(ActionLauncher.TYPE_LOGISTICS, "Logistics", "OID=1001");
        assertEquals("Not shipped yet", message(alert()));
    }

    @Test
    public void disputeIsSentForTheOrderOrShowsTheServersMessage() throws Exception {
        logInAsDemo();
        ActionItem item = new ActionItem();
        item.type = ActionLauncher.TYPE_ORDER_DISPUTE;
        item.actionParam = "OID=1003";
        Intent intent = ActionLauncher.pageIntent(RuntimeEnvironment.getApplication(), item, null)
                .setClass(RuntimeEnvironment.getApplication(), WeShopArgueActivity.class);
        WeShopArgueActivity activity = Robolectric.buildActivity(WeShopArgueActivity.class, intent).setup().get();
        // Child 1 of the root is the description box and child 2 the submit button.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(2).performClick();
        // An empty description is refused with a toast and the screen stays open.
        waitFor(() -> "Please describe the problem".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        ((EditText) root.getChildAt(1)).setText("Wrong colour & size");
        root.getChildAt(2).performClick();
        waitFor(activity::isFinishing);
        assertEquals(60235, shadowOf(activity).getResultCode());
        assertEquals("disputed", order(1003).getString("State"));
        // The text, & included, reaches the server unchanged.
        assertEquals("Wrong colour & size", order(1003).getJSONArray("Disputes").getString(0));
    }

    @Test
    public void payTypesAnswerUnpaidUntilTheServerSaysPaid() throws Exception {
        logInAsDemo();
        ActivityController<WeShopPayActivity> controller = pay("1001", "1,2,3,5");
        WeShopPayActivity activity = controller.get();
        ListView list = list(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Codes "1,2,3,5" give four rows in that order, so the fourth is code 5.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("UMS pay", text(row(list, 3), R.id.label));
        // secure pay: the stand-in plug-in answers cancelled
        row(list, 0).performClick();
        assertEquals(activity.getString(R.string.alpay_error_6001), message(alert()));
        // bank card: no plug-in, retry or cancel
        row(list, 1).performClick();
        // Bank card without its plug-in leads to the deferred pay check question.
        assertEquals(activity.getString(R.string.toast_paycheck_deffered), message(alert()));
        // web pay opens the pay page; back on the screen the server is asked, and says unpaid
        row(list, 2).performClick();
        Intent web = started(activity);
        // Web pay starts an action of type 10 whose data is the pay page with the order ids and
        // PayType=3.
        assertEquals(10, action(web).type);
        assertEquals(server.baseUrl() + "/pay/web.html?TIDs=1001&PayType=3", action(web).data);
        // Pausing and resuming stands for coming back from the pay page; the screen then asks
        // whether to check, and yes queries the server.
        controller.pause().resume();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals(activity.getString(R.string.pay_unpaid)));
        assertFalse(activity.isFinishing());
        // once the order is paid the check opens the finish page with buyok
        row(list, 2).performClick();
        started(activity);
        // With the order now paid, the same check finishes the screen with result 1 and opens the
        // finish page with buyok set.
        order(1001).put("State", "paid");
        controller.pause().resume();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(activity::isFinishing);
        Intent finish = nextStarted(activity);
        assertEquals(ActionLauncher.TYPE_ORDER_FINISHED, action(finish).type);
        assertTrue(finish.getBooleanExtra("buyok", false));
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void failedDisputeAndPayRequestsCloseTheSpinnerAndSaySo() throws Exception {
        logInAsDemo();
        // The dispute route throws, so the request fails; the screen toasts "Network error." and
        // hides its spinner.
        server.routes.put("/weshop/order/WsOrderArgue.json", r -> { throw new java.io.IOException("down"); });
        ActionItem item = new ActionItem();
        item.type = ActionLauncher.TYPE_ORDER_DISPUTE;
        item.actionParam = "OID=1003";
        WeShopArgueActivity argue = Robolectric.buildActivity(WeShopArgueActivity.class, ActionLauncher.pageIntent(RuntimeEnvironment.getApplication(),
                item, null).setClass(RuntimeEnvironment.getApplication(), WeShopArgueActivity.class)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) argue.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText("Broken");
        root.getChildAt(2).performClick();
        waitFor(() -> "Network error.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WeShopArgueActivity.getProgressDialog(argue).isShowing());
        // bank card on the pay screen, whose order request fails
        server.routes.put("/weshop/order/WsOrderPay.json", r -> Endpoints.answer(false, "Busy"));
        WeShopPayActivity pay = pay("1001", "2").get();
        row(list(((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0)), 0).performClick();
        waitFor(() -> "Operation failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // and on the pay list
        server.routes.put("/pay/PayGet.json", r -> Endpoints.answer(false, "Busy"));
        BaseActivity detail = open(ActionLauncher.TYPE_ORDER_DETAIL, "Order", "OID=1001");
        LinearLayout bar = (LinearLayout) ((ViewGroup) page(detail)).getChildAt(1);
        waitFor(() -> bar.getChildAt(1).getVisibility() == View.VISIBLE);
        bar.getChildAt(1).performClick();
        PaylistActivity paylist = Robolectric.buildActivity(PaylistActivity.class, nextStarted(detail)).setup().get();
        row(list(((ViewGroup) paylist.findViewById(android.R.id.content)).getChildAt(0)), 1).performClick();
        waitFor(() -> "Network error.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webPayOpensThePayPage() {
        logInAsDemo();
        WeShopPayActivity activity = pay("1001", "3").get();
        row(list(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)), 0).performClick();
        Intent web = started(activity);
        // With only code 3 the row starts PhoneGap directly, passing the pay page as the url
        // extra.
        assertEquals(PhoneGap.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/pay/web.html?TIDs=1001&PayType=3", web.getStringExtra("url"));
    }

    @Test
    public void umsPayDownloadsItsPluginOrStartsItAndAsksTheServer() throws Exception {
        logInAsDemo();
        WeShopPayActivity activity = pay("1001", "5").get();
        ListView list = list(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        row(list, 0).performClick();
        // With no plug-in installed, confirming downloads it to saveDir as umspay.apk and starts a
        // VIEW intent to install it.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent install = started(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("stand-in for the UMS pay plug-in package".length(), new File(activity.saveDir, "umspay.apk").length());
        // with the plug-in there, its stand-in is started and answers unpaid; the server is asked
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.hxcr.umspay";
        shadowOf(activity.getPackageManager()).installPackage(plugin);
        row(list, 0).performClick();
        Intent ums = started(activity);
        assertEquals(Initialize.class.getName(), ums.getComponent().getClassName());
        assertTrue(ums.getStringExtra("xml").startsWith("ums|1001|"));
        Initialize sdk = Robolectric.buildActivity(Initialize.class, ums).setup().get();
        // The plug-in's result code is handed back; the screen then asks whether to check payment
        // with the server.
        shadowOf(activity).receiveResult(ums, shadowOf(sdk).getResultCode(), null);
        assertEquals(activity.getString(R.string.pay_check_question), message(alert()));
    }

    @Test
    public void secureResultStatusAndSignDecideTheOutcome() {
        logInAsDemo();
        WeShopPayActivity activity = pay("1001", "1").get();
        ListView list = list(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // a signed result whose signature does not match the server's key
        PayChecker.answerForTest("resultStatus={9000};memo={};result={partner=\"p\"&success=\"true\"&sign_type=\"RSA\"&sign=\"AAAA\"}");
        row(list, 0).performClick();
        assertEquals(activity.getString(R.string.alpay_error_1), message(alert()));
        // a status with no message of its own shows the raw result
        PayChecker.answerForTest("resultStatus={7777};memo={};result={}");
        row(list, 0).performClick();
        assertEquals("resultStatus={7777};memo={};result={}", message(alert()));
        // Status 9000 with no signature counts as paid: the screen finishes with 1 and opens the
        // finish page with buyok.
        PayChecker.answerForTest("resultStatus={9000};memo={};result={}");
        row(list, 0).performClick();
        waitFor(activity::isFinishing);
        assertTrue(nextStarted(activity).getBooleanExtra("buyok", false));
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void leavingThePayScreenAsksThenOpensTheFinishPageWithoutBuyok() {
        WeShopPayActivity activity = pay("1001", "1").get();
        ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        AlertDialog ask = alert();
        assertEquals(activity.getString(R.string.pay_exit_confirm), message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertTrue(activity.isFinishing());
        Intent finish = nextStarted(activity);
        // Leaving unpaid opens the finish page with buyok false and the seller's toUID.
        assertFalse(finish.getBooleanExtra("buyok", true));
        assertEquals("seller-7", finish.getStringExtra("toUID"));
        BaseActivity unpaid = open(finish);
        assertEquals(unpaid.getString(R.string.finish_unpaid), ((TextView) ((ViewGroup) page(unpaid)).getChildAt(0)).getText().toString());
        // the device's back key returns 1; Done too, and closes
        page(unpaid).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(unpaid).getResultCode());
        BaseActivity paid = open(ActionLauncher.TYPE_ORDER_FINISHED, "", "");
        ((ViewGroup) page(paid)).getChildAt(1).performClick();
        assertTrue(paid.isFinishing());
        assertEquals(1, shadowOf(paid).getResultCode());
    }
}
