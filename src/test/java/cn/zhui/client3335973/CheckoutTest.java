/*
 * Drives the shop's checkout screens under Robolectric against the test server reached through
 * `server`, whose `routes` map answers requests and whose `state` records users, receivers,
 * coupons and submitted orders. Each test logs in, or adds a user, and opens a page from an
 * ActionItem intent. It waits with waitFor for the page's data, then clicks views and checks shown
 * texts, started intents, activity result codes and server state. The helpers find widgets by type
 * or button label, join visible texts into "|"-separated strings, and pass activity results from
 * one activity to another by hand. Some tests swap a handler in `server.routes` to inject a
 * failure or an altered answer.
 */
package cn.zhui.client3335973;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.zhui.client3335973.view.WeShopOrderCartView;
import cn.zhui.client3335973.view.WeShopOrderSubmitView;
import cn.zhui.client3335973.view.WeShopReceiverAddressAddView;
import server.AppServer;
import server.Endpoints;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.CityItem;
import unnamed.NetworkResult;
import unnamed.OrderCartSelection;
import unnamed.UrlBuilder;

/** Order confirmation, single-item order form, receiver addresses, city picker and my coupons. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppTestSupport {

    /**
     * Sets only the type and parameter; every other ActionItem field keeps its default.
     */
    private static ActionItem action(int type, String param) {
        ActionItem item = new ActionItem();
        item.type = type;
        item.actionParam = param;
        return item;
    }

    /**
     * Builds the page intent with a null third argument to pageIntent and hands it to the Intent
     * overload of open.
     */
    private static BaseActivity open(ActionItem item) {
        return open(ActionLauncher.pageIntent(RuntimeEnvironment.getApplication(), item, null));
    }

    /** The views of type in view's tree, depth first. */
    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        // The unchecked cast is backed by the isInstance test on the same line.
        if (type.isInstance(view)) found.add((T) view);
        // A ListView is matched itself but its children are never searched, so list rows are left
        // out of text(view) and are reached through row(...) instead.
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            // Pre-order: a parent is added before its children, and children in index order, so
            // first(...) returns the outermost, earliest match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // With no match, get(0) throws IndexOutOfBoundsException and fails the test.
        return all(view, type, new ArrayList<T>()).get(0);
    }

    private static Button button(View view, String text) {
        // Exact label match; when two buttons share a label, the first in tree order wins.
        for (Button b : all(view, Button.class, new ArrayList<Button>())) if (b.getText().toString().equals(text)) return b;
        throw new AssertionError("no button " + text);
    }

    /** The shown texts of a view's tree, "|"-separated. */
    private static String text(View view) {
        StringBuilder b = new StringBuilder();
        for (TextView t : all(view, TextView.class, new ArrayList<TextView>())) {
            // Only the view's own visibility is checked, not its ancestors'; empty texts are
            // skipped, and Buttons and EditTexts count as TextViews, so their labels appear. Every
            // text gets a trailing '|', so one text "Zhejiang" gives "Zhejiang|" and an empty tree
            // gives "".
            if (t.getVisibility() == View.VISIBLE && t.getText().length() > 0) b.append(t.getText()).append('|');
        }
        return b.toString();
    }

    private static ShadowActivity.IntentForResult nextForResult(BaseActivity activity) {
        // The one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a captured local.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes the entry it returns, so successive calls yield
        // successive started activities.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    private static int type(Intent intent) {
        // An intent without an "ActionItem" extra makes this throw a NullPointerException.
        return ((ActionItem) intent.getSerializableExtra("ActionItem")).type;
    }

    /** Hands the result activity set to the activity that started it for the result. */
    private static void deliver(BaseActivity to, ShadowActivity.IntentForResult started, BaseActivity from) {
        // The result code and data come from what `from` passed to setResult; `started.intent`
        // tells `to` which of its requests this result answers.
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static WeShopOrderCartView cart(BaseActivity activity) {
        WeShopOrderCartView view = page(activity);
        // The cart page counts as loaded once its cart info has been parsed, not merely once the
        // view exists.
        waitFor(() -> WeShopOrderCartView.getCartInfo(view) != null);
        return view;
    }

    private static void pickOption(WeShopOrderCartView view, ListView list, int row, int option) {
        // Clicking a row's sub-items area opens the options dialog, which is then taken as the
        // latest dialog.
        row(list, row).findViewById(R.id.item_sub_items_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = first(dialog.getWindow().getDecorView(), ListView.class);
        // Position and id are both `option`; in these tests option 0 clears the choice and options
        // 1 and 2 are coupons.
        options.performItemClick(null, option, option);
    }

    /**
     * Goods 2 × ¥30.00 = ¥60.00 plus ¥8.00 express give ¥68.00; coupon option 1 takes ¥5.00 off,
     * giving ¥63.00.
     */
    @Test
    public void buyNowShowsTheItemsBySellerAndOptionsSetTheTotal() {
        logInAsDemo();
        // Here the parameter is a full product URL; later tests pass only the query part,
        // "SkuID=111&BuyCount=2".
        BaseActivity activity = open(action(230, server.baseUrl() + "/weshop/product/WsProduct.json?ProductID=1&SkuID=111&BuyCount=2"));
        WeShopOrderCartView view = cart(activity);
        ListView list = first(view, ListView.class);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the seller header with its subtotal, row 1 the item with its options.
        assertEquals("Tea House|¥60.00|", text(row(list, 0)));
        String item = text(row(list, 1));
        assertTrue(item, item.startsWith("Green tea|¥30.00|2 pcs  |250 g|New|Coupon|Choose|Express  ¥8.00|Shipping|¥8.00|"));
        assertTrue(text(view).startsWith("Receiver: Li Lei  13800000001|1 Lake Road|"));
        TextView total = WeShopOrderCartView.getTotalView(view);
        assertEquals("¥68.00", total.getText().toString());
        pickOption(view, list, 1, 1);
        assertEquals("¥63.00", total.getText().toString());
        assertTrue(text(row(list, 1)).contains("|¥5.00 selected|"));
        // Selections are kept per seller group; group 0 records the picked coupon's id, 501.
        assertEquals(501, ((OrderCartSelection) view.selections.get(0)).selectedId);
        // a coupon worth more than goods and freight: the total stops at 0
        pickOption(view, list, 1, 2);
        // Option 2's coupon exceeds ¥68.00, so the total is clamped at ¥0.00 rather than going
        // negative.
        assertEquals("¥0.00", total.getText().toString());
        // no coupon again: nothing selected, the full amount
        pickOption(view, list, 1, 0);
        assertEquals("¥68.00", total.getText().toString());
        assertFalse(((OrderCartSelection) view.selections.get(0)).hasSelection);
        // the cart's checkout button opens the whole cart, two sellers
        button(view, "Whole cart").performClick();
        Intent whole = nextStarted(activity);
        assertEquals(ActionLauncher.TYPE_CART, type(whole));
        WeShopOrderCartView all = cart(open(whole));
        // The whole cart lists five rows across two sellers, totalling ¥131.50.
        assertEquals(5, first(all, ListView.class).getAdapter().getCount());
        assertEquals("¥131.50", WeShopOrderCartView.getTotalView(all).getText().toString());
    }

    /**
     * The wrapped handler keeps the real answer but marks group 0's option 1 as unavailable.
     */
    @Test
    public void anUnavailableCouponIsNotTakenOffTheTotal() {
        logInAsDemo();
        AppServer.Handler real = server.routes.get("/weshop/order/WsOrderCart.json");
        server.routes.put("/weshop/order/WsOrderCart.json", r -> {
            JSONObject a = (JSONObject) real.handle(r);
            a.getJSONArray("Groups").getJSONObject(0).getJSONArray("Options").getJSONObject(1).put("Available", 0);
            return a;
        });
        WeShopOrderCartView view = cart(open(action(230, "SkuID=111&BuyCount=2")));
        pickOption(view, first(view, ListView.class), 1, 1);
        // Picking the unavailable coupon leaves nothing selected, and the total stays ¥68.00.
        assertFalse(((OrderCartSelection) view.selections.get(0)).hasSelection);
        assertEquals("¥68.00", WeShopOrderCartView.getTotalView(view).getText().toString());
        pickOption(view, first(view, ListView.class), 1, 0); // nothing of the unavailable one to take back
        assertEquals("¥68.00", WeShopOrderCartView.getTotalView(view).getText().toString());
    }

    /**
     * One submit fails, then a retry succeeds, while a remark typed into a recycled seller row
     * must reach only that seller's order.
     */
    @Test
    public void aFailedSubmitSaysSoAndARecycledSellerRowWritesOnlyItsOwnRemark() throws Exception {
        logInAsDemo();
        BaseActivity activity = open(action(ActionLauncher.TYPE_CART, ""));
        WeShopOrderCartView view = cart(activity);
        ListView list = first(view, ListView.class);
        int second = 1;
        while (row(list, second).findViewById(R.id.quantity_edit) == null) second++;
        View header = row(list, 0);
        // Rebinding row 0's view to the second seller's position imitates list recycling; the
        // remark typed next must go to the second seller only.
        list.getAdapter().getView(second, header, list); // the first seller's row scrolled into the second's place
        ((EditText) header.findViewById(R.id.quantity_edit)).setText("Leave at door");
        AppServer.Handler real = server.routes.put("/weshop/order/WsOrderCartSubmit.json", r -> { throw new java.io.IOException("down"); });
        button(view, "Submit order").performClick();
        waitFor(() -> "Network error.".equals(ShadowToast.getTextOfLatestToast()));
        server.routes.put("/weshop/order/WsOrderCartSubmit.json", real);
        button(view, "Submit order").performClick();
        nextForResult(activity);
        // The two comments are concatenated so the check holds whichever order the orders were
        // stored in: one carries the remark, the other is empty.
        assertEquals("Leave at door", server.state.submittedOrders.get(0).getString("Comment")
                + server.state.submittedOrders.get(1).getString("Comment"));
    }

    /**
     * Submitting with a total above zero opens the pay screen; a total the coupon clears opens the
     * finish page instead.
     */
    @Test
    public void submitOpensThePayScreenOrTheFinishPageAndTheOrderJoinsMyOrders() throws Exception {
        logInAsDemo();
        BaseActivity activity = open(action(230, "SkuID=111&BuyCount=2"));
        WeShopOrderCartView view = cart(activity);
        ((EditText) row(first(view, ListView.class), 0).findViewById(R.id.quantity_edit)).setText("Gift wrap"); // the seller's remark
        button(view, activity.getString(R.string.order_submit)).performClick();
        // Runs the tasks posted to the main looper before the next started activity is polled.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pay = nextForResult(activity);
        assertEquals(WeShopPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Besides starting the pay screen, the cart sets its own result code to 10009.
        assertEquals(10009, shadowOf(activity).getResultCode());
        JSONObject order = server.state.submittedOrders.get(0);
        assertEquals("Gift wrap", order.getString("Comment"));
        // The pay screen gets the submitted order's TID as a string in "TIDs"; with one order that
        // string is a single id.
        assertEquals(String.valueOf(order.getInt("TID")), pay.intent.getStringExtra("TIDs"));
        // A new order is stored as unpaid until it is paid.
        assertEquals("unpaid", server.state.order(server.state.user("demo-token"), order.getInt("TID")).getString("State"));
        // an order the coupon pays in full needs no paying: the finish page opens
        BaseActivity free = open(action(230, "SkuID=111&BuyCount=2"));
        WeShopOrderCartView freeCart = cart(free);
        // Option 2 brings the total to ¥0.00, which is what sends the submit to the type 200003
        // page with "buyok" set.
        pickOption(freeCart, first(freeCart, ListView.class), 1, 2);
        button(freeCart, free.getString(R.string.order_submit)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent finish = nextForResult(free).intent;
        assertEquals(200003, type(finish));
        assertTrue(finish.getBooleanExtra("buyok", false));
    }

    /**
     * The ¥63.00 chosen in the cart must reappear both in the order detail and in the pay request.
     */
    @Test
    public void aSubmittedOrdersDetailAndPayAskItsCouponAndFreight() {
        logInAsDemo();
        BaseActivity activity = open(action(230, "SkuID=111&BuyCount=2"));
        WeShopOrderCartView view = cart(activity);
        pickOption(view, first(view, ListView.class), 1, 1); // 60.00 - coupon 5.00 + freight 8.00
        button(view, activity.getString(R.string.order_submit)).performClick();
        Intent pay = nextForResult(activity).intent;
        // The detail is opened with OID set to the single TID the pay screen received.
        BaseActivity detail = open(action(ActionLauncher.TYPE_ORDER_DETAIL, "OID=" + pay.getStringExtra("TIDs")));
        ListView lines = first(page(detail), ListView.class);
        waitFor(() -> lines.getAdapter() != null);
        assertEquals("Total \u00a563.00", AppTestSupport.text(row(lines, 1), R.id.shop_order_t_price));
        row(lines, 0).performClick(); // the product line opens its product's page
        ActionItem product = (ActionItem) nextStarted(detail).getSerializableExtra("ActionItem");
        assertEquals(200011, product.type);
        assertEquals("&listId=101", product.actionParam);
        // The pay activity is built from the recorded intent, since a started activity is only
        // recorded here and is never launched.
        WeShopPayActivity payScreen = Robolectric.buildActivity(WeShopPayActivity.class, pay).setup().get();
        row(first(payScreen.findViewById(android.R.id.content), ListView.class), 0).performClick(); // secure pay
        waitFor(() -> WeShopPayActivity.getOrderResponse(payScreen) != null);
        // The pay info's total_fee carries the coupon-reduced amount, 60.00 − 5.00 + 8.00.
        assertTrue(WeShopPayActivity.getOrderResponse(payScreen).payInfo.contains("total_fee=\"63.00\""));
    }

    /**
     * Switching receivers sends a new freight request: ¥60.00 goods plus ¥12.00 freight = ¥72.00.
     */
    @Test
    public void choosingAnotherReceiverRecalculatesTheFreight() {
        logInAsDemo();
        BaseActivity activity = open(action(230, "SkuID=111&BuyCount=2"));
        WeShopOrderCartView view = cart(activity);
        ((View) WeShopOrderCartView.getReceiverNameView(view).getParent()).performClick();
        ShadowActivity.IntentForResult started = nextForResult(activity);
        assertEquals(210, type(started.intent));
        BaseActivity addresses = open(started.intent);
        ListView list = first(page(addresses), ListView.class);
        // Only the default address, row 0, shows the default marker; the others hide it with GONE.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.address_default_text).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.address_default_text).getVisibility());
        assertTrue(text(row(list, 1)).contains("9 College Road|100080|"));
        // Clicking an address's name picks it: the list activity sets result 10002.
        row(list, 1).findViewById(R.id.address_name_text).performClick();
        assertEquals(10002, shadowOf(addresses).getResultCode());
        deliver(activity, started, addresses);
        // The total is polled because the freight recalculation finishes after the result has been
        // delivered.
        waitFor(() -> WeShopOrderCartView.getTotalView(view).getText().toString().equals("¥72.00"));
        assertEquals("Receiver: Han Mei  13800000002", WeShopOrderCartView.getReceiverNameView(view).getText().toString());
        assertTrue(text(row(first(view, ListView.class), 1)).contains("|Shipping|¥12.00|"));
        // The cart now holds the picked address's id, 72.
        assertEquals(72, WeShopOrderCartView.getReceiverId(view));
    }

    /**
     * A user with no addresses is refused at submit, adds a first address that becomes the
     * default, and can then submit.
     */
    @Test
    public void submitWithoutReceiverAsksForOneAndAFirstAddressBecomesIt() throws Exception {
        server.state.addUser("new-token", "newbie", "1", "test");
        // Setting the login string directly makes the new user the one the requests run as.
        UrlBuilder.loginString = "new-token";
        BaseActivity activity = open(action(ActionLauncher.TYPE_CART, ""));
        WeShopOrderCartView view = cart(activity);
        // With no receiver, the cart shows the add-address entry instead of a receiver.
        assertEquals(View.VISIBLE, WeShopOrderCartView.getAddAddressView(view).getVisibility());
        button(view, "Submit order").performClick();
        assertEquals("请填写收货地址！", ShadowToast.getTextOfLatestToast());
        ((View) WeShopOrderCartView.getAddAddressView(view).getParent()).performClick();
        ShadowActivity.IntentForResult started = nextForResult(activity);
        assertEquals(211, type(started.intent));
        assertTrue(started.intent.getBooleanExtra("IsFirst", false));
        BaseActivity form = open(started.intent);
        WeShopReceiverAddressAddView add = page(form);
        // Stands in for the city picker's result; cityPickerWalksDown... covers the picker itself.
        choosePath(form, 6, "Beijing", 5, "Beijing", 52, "Chaoyang");
        WeShopReceiverAddressAddView.getStreetEdit(add).setText("5 Park Street");
        WeShopReceiverAddressAddView.getNameEdit(add).setText("Wang Fang");
        WeShopReceiverAddressAddView.getMobileEdit(add).setText("13900000000");
        WeShopReceiverAddressAddView.getPostCodeEdit(add).setText("100020");
        button(add, "Save").performClick();
        waitFor(form::isFinishing);
        assertEquals(10003, shadowOf(form).getResultCode());
        JSONObject saved = server.state.receivers(server.state.user("new-token")).get(0);
        assertEquals("Wang Fang", saved.getString("ReceiverName"));
        assertTrue(saved.getBoolean("IsDefault"));
        deliver(activity, started, form);
        assertEquals("Receiver: Wang Fang  13900000000", WeShopOrderCartView.getReceiverNameView(view).getText().toString());
        // the freight to Beijing (seller 1: 12, seller 2: free) replaces the default 8 + 6
        waitFor(() -> WeShopOrderCartView.getTotalView(view).getText().toString().equals("¥129.50"));
        int toasts = ShadowToast.shownToastCount();
        button(view, "Submit order").performClick();
        waitFor(() -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The cart's receiver is the newly saved address, matched by its server ID.
        assertEquals(saved.getInt("ID"), WeShopOrderCartView.getCartInfo(view).receiver.id);
    }

    private static CityItem city(int id, String name) throws Exception {
        // A minimal city: only ID and Name go into the JSON.
        return new CityItem(new NetworkResult(new JSONObject().put("ID", id).put("Name", name)));
    }

    /** What the city picker hands back to the address form. */
    private static void choosePath(BaseActivity form, int p, String pn, int c, String cn, int d, String dn) throws Exception {
        ArrayList<CityItem> path = new ArrayList<CityItem>();
        path.add(city(p, pn));
        path.add(city(c, cn));
        path.add(city(d, dn));
        // Calls the form's result listener directly with request 60234 and result 10000; the path
        // is ordered province, city, district.
        form.resultListener.onActivityResult(60234, 10000, new Intent().putParcelableArrayListExtra("preCity", path));
    }

    /**
     * The form checks its fields in a fixed order, and the address detail page both sets the
     * default and edits through the form.
     */
    @Test
    public void addressFormChecksInOrderAndDetailSetsDefaultAndEdits() throws Exception {
        logInAsDemo();
        BaseActivity form = open(action(211, ""));
        WeShopReceiverAddressAddView add = page(form);
        Button save = button(add, "Save");
        String[] expected = {"Choose a province, city and district.", "Enter the address.", "Enter the receiver name.",
            "Enter a mobile number.", "Enter the postcode."};
        // Each pass fills one more field before saving, so each toast names the first empty field
        // in order; the postcode is never filled, so the form never finishes.
        for (int i = 0; i < expected.length; i++) {
            if (i == 1) choosePath(form, 2, "Zhejiang", 3, "Hangzhou", 32, "Binjiang");
            if (i == 2) WeShopReceiverAddressAddView.getStreetEdit(add).setText("2 River Road");
            if (i == 3) WeShopReceiverAddressAddView.getNameEdit(add).setText("Li Ming");
            if (i == 4) WeShopReceiverAddressAddView.getMobileEdit(add).setText("13700000000");
            save.performClick();
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(form.isFinishing());
        // the detail of the second address: make it the default
        ArrayList<JSONObject> seeded = new ArrayList<JSONObject>(server.state.receivers(server.state.user("demo-token")));
        // The detail page receives the address itself in "ReceiverInfo", not an id.
        Intent detailIntent = ActionLauncher.pageIntent(RuntimeEnvironment.getApplication(), action(200004, ""), null)
                .putExtra("ReceiverInfo", new unnamed.ReceiverAddress(new NetworkResult(seeded.get(1))));
        BaseActivity detail = open(detailIntent);
        View detailView = page(detail);
        assertTrue(text(detailView).startsWith("Han Mei  13800000002|9 College Road|100080|"));
        button(detailView, "Set as default").performClick();
        waitFor(detail::isFinishing);
        assertEquals(10003, shadowOf(detail).getResultCode());
        // Setting the default also clears the flag on the former default.
        assertTrue(seeded.get(1).getBoolean("IsDefault"));
        assertFalse(seeded.get(0).getBoolean("IsDefault"));
        // edit it: the detail opens the form in edit mode, whose save returns 10001
        BaseActivity detail2 = open(detailIntent);
        button(page(detail2), "Edit").performClick();
        ShadowActivity.IntentForResult edit = nextForResult(detail2);
        // "Edit" opens the form with type 213 rather than 211, filled with the address's fields.
        assertEquals(213, type(edit.intent));
        BaseActivity editForm = open(edit.intent);
        WeShopReceiverAddressAddView editView = page(editForm);
        assertEquals("9 College Road", WeShopReceiverAddressAddView.getStreetEdit(editView).getText().toString());
        WeShopReceiverAddressAddView.getStreetEdit(editView).setText("10 College Road");
        button(editView, "Save").performClick();
        waitFor(editForm::isFinishing);
        assertEquals(10001, shadowOf(editForm).getResultCode());
        assertEquals("10 College Road", seeded.get(1).getString("Address"));
        // Passing the form's 10001 to the detail finishes it with the same code.
        deliver(detail2, edit, editForm);
        assertTrue(detail2.isFinishing());
        assertEquals(10001, shadowOf(detail2).getResultCode());
    }

    /**
     * Each picker level is its own activity started for a result; the final pick travels back up
     * through every level to the form.
     */
    @Test
    public void cityPickerWalksDownShowsThePathAndReturnsIt() {
        logInAsDemo();
        BaseActivity form = open(action(211, ""));
        WeShopReceiverAddressAddView add = page(form);
        button(add, "Choose the area").performClick();
        ShadowActivity.IntentForResult toLevel0 = nextForResult(form);
        assertEquals(200005, type(toLevel0.intent));
        BaseActivity level0 = open(toLevel0.intent);
        ListView provinces = first(page(level0), ListView.class);
        assertEquals("Zhejiang|", text(row(provinces, 0)));
        row(provinces, 0).performClick();
        ShadowActivity.IntentForResult toLevel1 = nextForResult(level0);
        BaseActivity level1 = open(toLevel1.intent);
        ListView cities = first(page(level1), ListView.class);
        assertEquals(3, cities.getCount());
        // From level 1 on, the list opens with the path chosen so far, so Zhejiang is row 0 and
        // the two cities follow.
        assertEquals("Zhejiang|", text(row(cities, 0)));
        // an area without sub-areas says so
        row(cities, 2).performClick();
        assertEquals("This area has no sub-areas.", shadowOf(messageDialog()).getMessage().toString());
        row(cities, 1).performClick();
        ShadowActivity.IntentForResult toLevel2 = nextForResult(level1);
        BaseActivity level2 = open(toLevel2.intent);
        ListView districts = first(page(level2), ListView.class);
        // Level 2 lists the path rows, Zhejiang and Hangzhou, then the districts Xihu and
        // Binjiang.
        assertEquals("Zhejiang|Hangzhou|Xihu|Binjiang|", text(row(districts, 0)) + text(row(districts, 1))
                + text(row(districts, 2)) + text(row(districts, 3)));
        // the path's rows lead back up: row 1 one level, row 0 to the top
        BaseActivity back = open(toLevel2.intent);
        row(first(page(back), ListView.class), 1).performClick();
        assertTrue(back.isFinishing());
        // Path row 1 goes up one level: the activity finishes with result code 0.
        assertEquals(0, shadowOf(back).getResultCode());
        BaseActivity top = open(toLevel2.intent);
        row(first(page(top), ListView.class), 0).performClick();
        // Path row 0 goes to the top, with result 10001.
        assertEquals(10001, shadowOf(top).getResultCode());
        // the last pick returns the whole path through every level
        row(districts, 3).performClick();
        // A district pick sets 10000; each deliver below passes it one level up, and level1
        // finishes on receiving it.
        assertEquals(10000, shadowOf(level2).getResultCode());
        deliver(level1, toLevel2, level2);
        assertTrue(level1.isFinishing());
        deliver(level0, toLevel1, level1);
        deliver(form, toLevel0, level0);
        assertEquals("Zhejiang Hangzhou Binjiang", WeShopReceiverAddressAddView.getProvinceView(add).getText() + " "
                + WeShopReceiverAddressAddView.getCityView(add).getText() + " " + WeShopReceiverAddressAddView.getDistrictView(add).getText());
        // The form keeps the chosen district's id, 32, along with the names shown.
        assertEquals(32, WeShopReceiverAddressAddView.getAddress(add).districtId);
    }

    private static int iconOf(View row) {
        // Comparing the drawable's source resource id shows which coupon-type icon a row uses.
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.coupon_icon)).getDrawable()).getCreatedFromResId();
    }

    private static void redeem(ListView list, String code) {
        // Row 0 of the coupon list is bound fresh and clicked to open the redeem dialog with its
        // code field.
        list.getAdapter().getView(0, null, list).performClick();
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        first(box, EditText.class).setText(code);
        button(box, "OK").performClick();
    }

    /**
     * Covers the coupon list's paging, accepting and declining offers, redeeming a code, and
     * opening a coupon's link.
     */
    @Test
    public void myCouponsPageAcceptDeclineRedeemAndOpenTheirLinks() throws Exception {
        logInAsDemo();
        List<JSONObject> coupons = server.state.coupons(server.state.user("demo-token"));
        coupons.add(new JSONObject().put("RecordID", 802).put("Type", 2).put("Title", "Shipping offer").put("Quantity", 1).put("MaxQuantity", 1));
        // Twenty extra cards make the list longer than one page, so scrolling to its end must load
        // more.
        for (int i = 0; i < 20; i++) coupons.add(new JSONObject().put("RecordID", 0).put("Type", 3).put("Title", "Card " + i));
        ActionLauncher.launch(RuntimeEnvironment.getApplication(), action(ActionLauncher.TYPE_MY_COUPONS, ""), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class, intent).setup().get();
        MyCouponActivity.CouponListView list = MyCouponActivity.getListView(activity);
        // The first page shows 21 rows before any scrolling.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        View owned = row(list, 1);
        assertEquals("5 off tea|¥5.00|For orders over 50|Valid: 2026.12.01-2027.01.31|", text(owned));
        assertEquals(R.drawable.coupon_icon_type1, iconOf(owned));
        assertEquals("Free shipping|Valid: No time limit|", text(row(list, 2)));
        assertEquals(R.drawable.coupon_icon_type2, iconOf(row(list, 2)));
        assertEquals(R.drawable.coupon_icon_type3, iconOf(row(list, 3)));
        // the end of the list loads the next page, the last
        list.setSelection(20);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        waitFor(() -> list.getAdapter().getCount() == 26 && list.isLastPage);
        // an offered coupon: accept keeps it, decline drops the other offer
        View offer = row(list, 4);
        assertTrue(text(offer).startsWith("10 off honey|¥10.00|Left: 1 of 3|Offered by Bee Farm|"));
        offer.findViewById(R.id.coupon_first_button).performClick();
        // Accepting is seen on the server as the record of the entry at index 3, and the list
        // reloads to 21 rows.
        waitFor(() -> coupons.get(3).optInt("RecordID") == 0 && list.getAdapter().getCount() == 21);
        row(list, 5).findViewById(R.id.coupon_second_button).performClick();
        // Declining the other offer removes an entry from the server's list, leaving 24.
        waitFor(() -> coupons.size() == 24);
        // a wrong code shows the server's message, a right one its coupon, which is then listed first
        redeem(list, "WRONG");
        waitFor(() -> "This code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        redeem(list, "TEA2026");
        // A right code opens a dialog naming the coupon; after OK, the list reloads with it in row
        // 1.
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("You got: 8 off tea|"));
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        waitFor(() -> text(row(list, 1)).startsWith("8 off tea|"));
        // The progress dialog shown during redeeming is closed once the answer arrives.
        assertFalse(MyCouponActivity.getProgressDialog(activity).isShowing());
        // a coupon's link opens
        list.performItemClick(null, 2, 2);
        assertEquals(ActionLauncher.TYPE_CART, type(nextStarted(activity)));
    }

    /**
     * A reused row must take its own coupon's discount and note, and a failed redeem must close
     * the spinner and show an error.
     */
    @Test
    public void aRecycledCouponRowShowsItsOwnDiscountAndNoteAndAFailedRedeemSaysSo() throws Exception {
        logInAsDemo();
        List<JSONObject> coupons = server.state.coupons(server.state.user("demo-token"));
        coupons.clear();
        coupons.add(new JSONObject().put("RecordID", 802).put("Type", 2).put("Title", "Shipping offer")
                .put("Discount", new JSONObject().put("Text", "¥3.00")).put("Note", "From Tea House"));
        coupons.add(new JSONObject().put("RecordID", 803).put("Type", 1).put("Title", "Honey offer")
                .put("Discount", new JSONObject().put("Text", "¥4.00")));
        coupons.add(new JSONObject().put("RecordID", 804).put("Type", 3).put("Title", "Gift offer"));
        ActionLauncher.launch(RuntimeEnvironment.getApplication(), action(ActionLauncher.TYPE_MY_COUPONS, ""), null);
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        MyCouponActivity.CouponListView list = MyCouponActivity.getListView(activity);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        View recycled = row(list, 1);
        // getView hands back the convertView it was given, so the row is truly reused.
        assertEquals(recycled, list.getAdapter().getView(2, recycled, list));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.coupon_discount).getVisibility());
        assertEquals("¥4.00", AppTestSupport.text(recycled, R.id.coupon_discount));
        // Row 1 was bound to coupon 802, which has a note; rebinding it to 803, which has none,
        // must clear that note.
        assertEquals("", AppTestSupport.text(recycled, R.id.coupon_note));
        list.getAdapter().getView(3, recycled, list);
        // Coupon 804 has no Discount, so the row's discount text is emptied.
        assertEquals("", AppTestSupport.text(recycled, R.id.coupon_discount));
        // a redeem the server cannot answer closes the spinner and says so
        server.routes.put("/weshop/coupon/WsDrawCoupon.json", r -> { throw new java.io.IOException("down"); });
        redeem(list, "TEA2026");
        waitFor(() -> "Network error.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyCouponActivity.getProgressDialog(activity).isShowing());
    }

    /**
     * The single-item form shows totals for the default receiver, lets the buyer pick a quantity
     * and submits to the confirmation page.
     */
    @Test
    public void singleItemFormPicksQuantityShowsTotalsAndSubmits() {
        logInAsDemo();
        BaseActivity activity = open(action(ActionLauncher.TYPE_ORDER_FORM, "SkuID=111&BuyCount=1"));
        WeShopOrderSubmitView view = page(activity);
        // the default receiver's totals: 30 goods, best coupon 5 off, freight 8
        waitFor(() -> WeShopOrderSubmitView.getTotalView(view) != null
                && WeShopOrderSubmitView.getTotalView(view).getText().toString().equals("¥33.00"));
        assertTrue(text(view).contains("|Quantity: 1|"));
        assertTrue(text(view).contains("|Coupons (1)  ¥5.00|¥8.00|"));
        ListView options = first(view, ListView.class);
        assertEquals("Tea coupon: ¥5.00|", text(row(options, 0)));
        WeShopOrderSubmitView.getQuantityView(view).performClick();
        View range = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Nine presses of "+" starting from 1 leave the quantity at 5, not 10.
        for (int i = 0; i < 9; i++) button(range, "+").performClick();
        button(range, "OK").performClick();
        assertEquals("Quantity: 5", WeShopOrderSubmitView.getQuantityView(view).getText().toString());
        button(view, "Submit order").performClick();
        Intent confirm = nextStarted(activity);
        assertEquals(230, type(confirm));
        // Submitting only opens the confirmation page, passing the chosen quantity in BuyCount.
        assertEquals("SkuID=111&BuyCount=5", ((ActionItem) confirm.getSerializableExtra("ActionItem")).actionParam);
        // a failed totals request shows its message
        server.routes.put("/weshop/order/WsOrderFormCalculator.json", r -> Endpoints.answer(false, "No delivery there"));
        unnamed.ReceiverAddress receiver = new unnamed.ReceiverAddress();
        receiver.receiverName = "Han Mei";
        // Stands in for a receiver choice (result 10002), which triggers a new totals request, now
        // answered with a failure.
        activity.resultListener.onActivityResult(60234, 10002, new Intent().putExtra("ReceiverInfo", receiver));
        waitFor(() -> WeShopOrderSubmitView.getErrorView(view).getVisibility() == View.VISIBLE);
        assertEquals("No delivery there", WeShopOrderSubmitView.getErrorView(view).getText().toString());
        // On failure the error text is shown and the previous total of ¥33.00 stays.
        assertEquals("¥33.00", WeShopOrderSubmitView.getTotalView(view).getText().toString());
    }
}
