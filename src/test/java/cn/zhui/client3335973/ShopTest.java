/*
 * Robolectric tests drive the shop pages (shop home, product detail, comment list, album picker,
 * friend feed, cart and order confirmation) against an AppServer whose shared State and routes
 * each test seeds or wraps. A page is reached by building an ActionItem, turning it into a page
 * intent through ActionLauncher, and opening that intent with the support class's open. The page's
 * own view is then pulled out with page and driven through static accessors on the view classes.
 * Server answers arrive off the main thread, so checks on them go through waitFor, often idling
 * the main looper inside the condition so posted UI tasks and animations run. Writes to
 * server.state are made inside synchronized blocks on it, because its route handlers run
 * concurrently with the test thread.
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
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import cn.zhui.client3335973.view.WeShopAlbumView;
import cn.zhui.client3335973.view.WeShopCommentListView;
import cn.zhui.client3335973.view.WeShopDetailPageView;
import cn.zhui.client3335973.view.WeShopFriendDynamicView;
import cn.zhui.client3335973.view.WeShopOrderCartView;
import cn.zhui.client3335973.view.WeShopShopHomeView;
import server.AppServer;
import server.Endpoints;
import server.Png;
import server.State;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.MainWebViewClient;

/** Shop pages against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTestSupport {

    /**
     * Logs in through the support code and also sets the app-wide isLoggedIn flag directly, so
     * pages that read that flag count the user as logged in without main having started;
     * buyOrdersAfterAStartWithAStoredLogin reaches the same state by starting main instead.
     */
    private void logIn() {
        logInAsDemo();
        MyApplication.isLoggedIn = true;
    }

    /**
     * Builds a bare ActionItem with only type and parameter set; every other field keeps its
     * default.
     */
    private static ActionItem action(int type, String param) {
        ActionItem item = new ActionItem();
        item.type = type;
        item.actionParam = param;
        return item;
    }

    /**
     * Converts the item into the intent ActionLauncher builds for a page (with a null third
     * argument) and hands it to the intent overload of open.
     */
    private static BaseActivity open(ActionItem item) {
        return open(ActionLauncher.pageIntent(RuntimeEnvironment.getApplication(), item, null));
    }

    /** The page view the host shows. */
    /** The first shown view under root whose text is text. */
    private static TextView find(View root, String text) {
        // Depth-first, pre-order search that matches the whole text exactly through toString, so
        // the first match in child order wins and partial text never matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // AdapterViews are not searched, so text inside list or grid rows is never found here;
        // tests reach such rows through the adapter, getChildAt or row instead.
        if (root instanceof ViewGroup && !(root instanceof android.widget.AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches, so a click on the result of a failed search ends in a
        // NullPointerException rather than a clear assertion.
        return null;
    }

    /**
     * Reads back the ActionItem that a started page intent carries under the "ActionItem" extra.
     */
    private static ActionItem started(Intent intent) {
        return (ActionItem) intent.getSerializableExtra("ActionItem");
    }

    @Test
    public void shopHomeFromTheWebHomeShowsProductsTwoToARow() throws Exception {
        logInAsDemo();
        // The menu type is set before main is built so that the home loads with it; the test then
        // waits for the main view to become visible before touching the web view.
        server.state.menuType = 2;
        main home = Robolectric.buildActivity(main.class).setup().get();
        waitFor(() -> home.findViewById(R.id.mainview).getVisibility() == View.VISIBLE);
        // The WebView's client is driven directly with an actiongroup URL, as a tapped link in the
        // page would drive it.
        WebView web = (WebView) home.findViewById(R.id.viewpage);
        ((MainWebViewClient) shadowOf(web).getWebViewClient()).shouldOverrideUrlLoading(web, "actiongroup:80");
        Intent[] shop = new Intent[1];
        // The shop page is started only after an asynchronous fetch, so the next started intent is
        // polled; the one-element array lets the lambda hand the intent out.
        waitFor(() -> (shop[0] = nextStarted(home)) != null);
        // The shop home data is fetched before the page starts and travels in the intent, so the
        // page can show products without a second request.
        assertNotNull(shop[0].getSerializableExtra("ShopHomeIndex"));
        BaseActivity activity = open(shop[0]);
        WeShopShopHomeView view = page(activity);
        ListView list = WeShopShopHomeView.getListView(view);
        // three products: two rows, the last one with its right half kept empty
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Green tea", text(first, R.id.first_title));
        assertEquals("\u00a528.00", text(first, R.id.first_price));
        assertEquals("Black tea", text(first, R.id.second_title));
        View last = list.getAdapter().getView(1, null, list);
        assertEquals("Tea cup", text(last, R.id.first_title));
        assertEquals(View.INVISIBLE, last.findViewById(R.id.second_layout).getVisibility());
        // Each square image is half of the screen width less 30dp; for example, a 480px screen
        // where dpToPx gives 30 yields (480 - 30) / 2 = 225px.
        int side = (activity.screenWidth - unnamed.AppUtil.dpToPx(activity, 30)) / 2;
        assertEquals(side, last.findViewById(R.id.first_image).getLayoutParams().height);
        // a product opens its page
        first.findViewById(R.id.second_layout).performClick();
        // The right half of the first row is Black tea, so its list id 102 appears in the
        // parameter of the detail action that the click starts.
        ActionItem detail = started(nextStarted(activity));
        assertEquals(200011, detail.type);
        assertEquals("&listId=102", detail.actionParam);
        // refresh shows a product added since
        synchronized (server.state) {
            server.state.products.put(104, new JSONObject("{\"ListID\":104,\"ShopID\":1,\"SkuID\":5004,\"Title\":\"Teapot\","
                    + "\"Price\":\"99.00\",\"Description\":\"\",\"Pictures\":[\"{base}/img/pot.png\"],\"Links\":[]}"));
        }
        // The refresh button is found by its label, since the shop home view offers no accessor
        // for it.
        find(view, activity.getString(R.string.shop_home_refresh)).performClick();
        // Product 104 fills the empty right half of row two, so the adapter still has two rows but
        // that slot now shows the new title.
        waitFor(() -> "Teapot".equals(text(list.getAdapter().getView(1, null, list), R.id.second_title)));
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.second_layout).getVisibility());
    }

    @Test
    public void unknownShopShowsTheServersMessage() {
        // The activity is only created, not set up; launching the shop action needs nothing more
        // than a Context.
        Activity activity = Robolectric.buildActivity(main.class).get();
        ActionLauncher.launch(activity, action(200010, "shopId=9"), null);
        // The server's error text for shop 9 is asserted right after launch with no wait, and no
        // page is started for it.
        assertEquals("No such shop", shadowOf(messageDialog()).getMessage().toString());
        assertNull(nextStarted(activity));
    }

    /**
     * Detail fields are filled only once the detail answer arrives, so callers wait for the page
     * model before reading any view.
     */
    private WeShopDetailPageView detail(BaseActivity activity) {
        WeShopDetailPageView view = page(activity);
        waitFor(() -> WeShopDetailPageView.getPageModel(view) != null);
        return view;
    }

    @Test
    public void detailShowsPicturesShopAndLinks() {
        logInAsDemo(); // the owner's home is fetched for a logged-in user
        BaseActivity activity = open(action(200011, "&listId=101"));
        WeShopDetailPageView view = detail(activity);
        Gallery pictures = WeShopDetailPageView.getPictures(view);
        assertEquals(2, pictures.getAdapter().getCount());
        // The gallery height is 739/1000 of the screen width in integer arithmetic; a 480px screen
        // gives 480 * 739 / 1000 = 354px.
        assertEquals(activity.screenWidth * 739 / 1000, pictures.getLayoutParams().height);
        // Clicking the second picture starts a picture viewer page rather than showing it inline.
        pictures.performItemClick(null, 1, 1);
        Intent gallery = nextStarted(activity);
        assertEquals(200002, started(gallery).type);
        BaseActivity viewer = open(gallery);
        // The viewer's first child holds one view per picture, two for this product.
        assertEquals(2, ((ViewGroup) ((ViewGroup) page(viewer)).getChildAt(0)).getChildCount());
        // the avatar comes from the shop's avatar answer
        ImageView avatar = WeShopDetailPageView.getAvatarView(view);
        // The avatar view keeps the URL it loaded in its tag; startsWith allows anything the
        // loader appends after the path.
        waitFor(() -> String.valueOf(avatar.getTag()).startsWith(server.baseUrl() + "/img/teahouse_80x80.png"));
        avatar.performClick();
        Intent[] ownerPage = new Intent[1]; // the user home is fetched first, then opened
        waitFor(() -> (ownerPage[0] = nextStarted(activity)) != null);
        ActionItem owner = started(ownerPage[0]);
        assertEquals(200009, owner.type);
        assertEquals("&hpUid=7", owner.actionParam);
        // The owner-home link goes to a different user id than the avatar does, as the server data
        // gives it.
        find(view, activity.getString(R.string.detail_owner_home)).performClick();
        waitFor(() -> (ownerPage[0] = nextStarted(activity)) != null);
        assertEquals("&hpUid=8", started(ownerPage[0]).actionParam);
        find(view, activity.getString(R.string.detail_open)).performClick();
        // The open link starts a web page whose URL is the server's home page.
        assertEquals(server.baseUrl() + "/home.html", started(nextStarted(activity)).url);
        // the shop name opens the shop home once it is loaded
        find(view, "Tea House").performClick();
        // The shop home is fetched before it opens, so its intent is polled for as the web home
        // test does.
        Intent[] shop = new Intent[1];
        waitFor(() -> (shop[0] = nextStarted(activity)) != null);
        assertEquals("&shopId=1", started(shop[0]).actionParam);
        // The fetched ShopHomeResponse travels with the intent, and its title matches the shop
        // name that was clicked.
        assertEquals("Tea House", ((unnamed.ShopHomeResponse) shop[0].getSerializableExtra("ShopHomeIndex")).title);
    }

    @Test
    public void detailLinksOfGroupsOpenTheirFirstItemAndPlainOnesAWebPage() {
        BaseActivity activity = open(action(200011, "&listId=101"));
        WeShopDetailPageView view = detail(activity);
        find(view, "Brewing guide").performClick();
        // A plain link goes straight to its web page without a request, so no wait is needed.
        assertEquals(server.baseUrl() + "/notice.html", started(nextStarted(activity)).url);
        find(view, "More tea").performClick(); // actiongroup:1, two items: the first with the group as tabs
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        // A group link is fetched first; its first item starts, carrying the whole group under
        // InnerItem so the page can show it as tabs.
        assertEquals("Check in", started(next[0]).title);
        assertNotNull(next[0].getSerializableExtra("InnerItem"));
        find(view, "Origin").performClick(); // actionitems:2, one item
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        assertEquals(301, started(next[0]).id);
        // A single-item link starts that item alone, with no InnerItem extra.
        assertNull(next[0].getSerializableExtra("InnerItem"));
    }

    @Test
    public void buyOpensTheOptionsThenOrdersWhenLoggedIn() {
        BaseActivity activity = open(action(200011, "&listId=101"));
        WeShopDetailPageView view = detail(activity);
        TextView buy = find(view, activity.getString(R.string.detail_buy));
        buy.performClick();
        // The first tap on buy only opens the options panel and turns its arrow by 180 degrees.
        assertEquals(View.VISIBLE, WeShopDetailPageView.getExpandView(view).getVisibility());
        assertEquals(180f, WeShopDetailPageView.getExpandArrow(view).getRotation(), 0f);
        WeShopDetailPageView.getQuantityInput(view).setText("3");
        buy.performClick();
        // A logged-out user's second tap starts nothing, even with the panel open and a quantity
        // entered.
        assertNull(nextStarted(activity));
        logIn();
        // The panel stays open after the refused tap, so one more tap after logging in places the
        // order.
        buy.performClick();
        ActionItem order = started(nextStarted(activity));
        assertEquals(230, order.type);
        // The order parameter joins the list id, the SKU of this product and the count typed into
        // the quantity input.
        assertEquals("&listId=101&SkuID=5001&BuyCount=3", order.actionParam);
    }

    @Test
    public void buyOrdersAfterAStartWithAStoredLogin() {
        logInAsDemo();
        // Starting main with the stored demo login is what lets the detail page order here without
        // logIn setting the flag.
        Robolectric.buildActivity(main.class).setup();
        BaseActivity activity = open(action(200011, "&listId=101"));
        TextView buy = find(detail(activity), activity.getString(R.string.detail_buy));
        // The first tap opens the options and the second one orders, as in the logged-in case
        // above.
        buy.performClick();
        buy.performClick();
        assertEquals(230, started(nextStarted(activity)).type);
    }

    @Test
    public void detailCommentsReplyPostAndDelete() {
        logIn();
        BaseActivity activity = open(action(200011, "&listId=102"));
        WeShopDetailPageView view = detail(activity);
        TextView empty = WeShopDetailPageView.getEmptyView(view);
        // Product 102 starts with no comments, so the empty text shows and the list is hidden.
        assertEquals(View.VISIBLE, empty.getVisibility());
        // post: the comment is shown first and stored
        WeShopDetailPageView.getInputView(view).setText("Strong and smoky");
        find(view, activity.getString(R.string.detail_send)).performClick();
        ListView list = WeShopDetailPageView.getListView(view);
        // The new comment shows once the post is answered; the list becomes visible with its one
        // row.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        // A successful post clears the input.
        assertEquals("", WeShopDetailPageView.getInputView(view).getText().toString());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Strong and smoky", server.state.comments.get(server.state.comments.size() - 1).optString("Content"));
        // reply puts "@name:" into the input and the post goes to that comment
        View row = list.getChildAt(0);
        row.findViewById(R.id.comment_reply_icon).performClick();
        assertEquals("@demo:", WeShopDetailPageView.getInputView(view).getText().toString());
        WeShopDetailPageView.getInputView(view).append(" thanks");
        find(view, activity.getString(R.string.detail_send)).performClick();
        waitFor(() -> list.getChildCount() == 2);
        JSONObject reply = server.state.comments.get(server.state.comments.size() - 1);
        // The reply's ParentID is the CommentID of the comment posted just before it, the one
        // whose reply icon was tapped.
        assertEquals(server.state.comments.get(server.state.comments.size() - 2).optLong("CommentID"), reply.optLong("ParentID"));
        // delete fades the rows out; with none left the empty text shows
        int before = server.state.comments.size();
        list.getChildAt(1).findViewById(R.id.comment_delete_button).performClick();
        waitFor(() -> server.state.comments.size() == before - 1);
        // Each poll idles the main looper for a second so the fade finishes and the adapter drops
        // the row.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); return list.getAdapter().getCount() == 1; });
        list.getChildAt(0).findViewById(R.id.comment_delete_button).performClick();
        // After the last row goes, the list hides itself and the empty text is shown again.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return empty.getVisibility() == View.VISIBLE; });
        assertEquals(activity.getString(R.string.comment_empty), empty.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(before - 2, server.state.comments.size());
    }

    @Test
    public void detailKeepsThreeCommentsAndRefusesOthersDelete() {
        logIn();
        BaseActivity activity = open(action(200011, "&listId=101"));
        WeShopDetailPageView view = detail(activity);
        ListView list = WeShopDetailPageView.getListView(view);
        // Product 101 has more than three comments on the server, but the detail page shows only
        // three.
        waitFor(() -> list.getChildCount() == 3);
        // newest first; only the user's own comment offers delete
        assertEquals("Bought it twice.", text(list.getChildAt(0), R.id.comment_content));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.comment_delete_button).getVisibility());
        // Only the user's own comment shows a delete button; the second row belongs to someone
        // else.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.comment_delete_button).getVisibility());
        WeShopDetailPageView.getInputView(view).setText("Fourth");
        find(view, activity.getString(R.string.detail_send)).performClick();
        waitFor(() -> "Fourth".equals(text(list.getChildAt(0), R.id.comment_content)));
        // The new comment goes on top while the count stays three, so the oldest shown comment
        // drops off.
        assertEquals(3, list.getAdapter().getCount());
        // another user's comment cannot be deleted: the server's message shows
        list.getChildAt(2).findViewById(R.id.comment_delete_button).setVisibility(View.VISIBLE);
        list.getChildAt(2).findViewById(R.id.comment_delete_button).performClick();
        // The server refuses the delete, and its message appears as a toast.
        waitFor(() -> "Only your own comments can be deleted".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailDeleteOfARowGoneMeanwhileStillRemovesIt() throws Exception {
        logIn();
        synchronized (server.state) {
            for (int i = 0; i < 2; i++) {
                // Two comments owned by the demo user are added to product 102, with ids 60 and
                // 61.
                server.state.comments.add(new JSONObject().put("CommentID", 60 + i).put("ListID", 102).put("ShopID", 1)
                        .put("UserID", State.userId(server.state.user("demo-token"))).put("NickName", "demo").put("Time", "2026-12-05").put("Content", "Mine " + i));
            }
        }
        AtomicInteger calls = new AtomicInteger();
        CountDownLatch later = new CountDownLatch(1);
        // The real delete handler is wrapped so that the second delete request blocks on the latch
        // until the test releases it.
        AppServer.Handler real = server.routes.get("/weshop/item/WsCommentDelete.json");
        server.routes.put("/weshop/item/WsCommentDelete.json", r -> {
            // The first call passes straight through; only the second one waits.
            if (calls.incrementAndGet() == 2) later.await();
            return real.handle(r);
        });
        // The detail page is opened only after the route has been replaced, so every delete it
        // sends goes through the wrapper.
        BaseActivity activity = open(action(200011, "&listId=102"));
        WeShopDetailPageView view = detail(activity);
        ListView list = WeShopDetailPageView.getListView(view);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.comment_delete_button).performClick();
        // Row 0 is comment 61, as this loop shows, and the test polls the server state until the
        // first delete has taken effect there.
        while (server.state.comment(61) != null) {
            Thread.sleep(20);
        }
        // the second row's answer comes after the first row has gone, so that row is no longer there
        list.getChildAt(1).findViewById(R.id.comment_delete_button).performClick();
        // The first row fades out and is removed while the second delete is still held on the
        // server.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return list.getChildCount() == 1; });
        // Releasing the latch lets the second answer arrive for a row whose position has already
        // changed.
        later.countDown();
        // That answer still removes its comment, leaving the list empty and showing the empty
        // text.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return list.getAdapter().getCount() == 0; });
        assertEquals(View.VISIBLE, WeShopDetailPageView.getEmptyView(view).getVisibility());
    }

    /**
     * Adds count comments on product 101 from distinct users with ids 100 upward, each inserted at
     * the front of the stored list, so the last one added ends up first in storage.
     */
    private void addComments(int count) throws Exception {
        synchronized (server.state) {
            for (int i = 0; i < count; i++) {
                server.state.comments.add(0, new JSONObject().put("CommentID", 100 + i).put("ListID", 101).put("ShopID", 1)
                        .put("UserID", 30 + i).put("NickName", "Guest" + i).put("Time", "2026-11-01").put("Content", "Old " + i));
            }
        }
    }

    private WeShopCommentListView commentList(BaseActivity activity) {
        WeShopCommentListView view = page(activity);
        // Waits for the first page of comments, since the list is filled from an asynchronous
        // answer.
        waitFor(() -> WeShopCommentListView.getComments(view).size() > 0);
        return view;
    }

    /**
     * Gives the resource id that the filter button's current drawable was created from, so the
     * icon state can be compared with drawable ids.
     */
    private static int filterIcon(WeShopCommentListView view) {
        return shadowOf(WeShopCommentListView.getFilterButton(view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void commentListPagesFiltersPostsAndLikes() throws Exception {
        logIn();
        addComments(22);
        BaseActivity activity = open(action(222, "&shopId=1&listId=101"));
        WeShopCommentListView view = commentList(activity);
        WeShopCommentListView.CommentList list = WeShopCommentListView.getListView(view);
        // 25 comments: page 1 has 20 and more follow on scrolling to the end
        assertEquals(20, list.getAdapter().getCount());
        assertTrue(list.hasMore);
        // onScroll with first visible 10 and 10 visible out of 20 puts the last visible row at the
        // end (10 + 10 = 20), which asks for page 2.
        WeShopCommentListView.getCallback(view).onScroll(list, 10, 10, 20);
        waitFor(() -> list.getAdapter().getCount() == 25);
        assertFalse(list.hasMore);
        // The first item is still the newest comment from the server data, not one of the added
        // ones.
        assertEquals("Bought it twice.", ((unnamed.CommentItem) list.getAdapter().getItem(0)).content);
        // type 222 rows show the likes; a like adds one
        View row = list.getAdapter().getView(2, null, list);
        // The likes label joins the label text, a space and the count, 2 for row 2.
        assertEquals(activity.getString(R.string.approve_count) + " 2", text(row, R.id.comment_count_label));
        row.findViewById(R.id.comment_approve_layout).performClick();
        waitFor(() -> text(row, R.id.comment_count_label).endsWith(" 3"));
        // The server keeps the new like count in the comment's ReplyCount field.
        assertEquals(3, server.state.comment(1).optInt("ReplyCount"));
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        // the filter toggles between the user's own comments and all, with its icon
        WeShopCommentListView.getFilterButton(view).performClick();
        // the list is refilled and its icon set by tasks posted to the main thread; both are awaited
        waitFor(() -> list.getAdapter().getCount() == 1 && filterIcon(view) == R.drawable.weshop_icon_allfavorite);
        WeShopCommentListView.getFilterButton(view).performClick();
        // Tapping the filter again brings back the first page of all comments and the other icon.
        waitFor(() -> list.getAdapter().getCount() == 20 && filterIcon(view) == R.drawable.weshop_icon_favorite);
        // reply: "@name:" goes into the input, and the post answers that comment
        list.getAdapter().getView(1, null, list).findViewById(R.id.comment_reply_icon).performClick();
        // Row 1 is Wang's comment, so tapping its reply icon puts that prefix into the input.
        assertEquals("@Wang:", WeShopCommentListView.getInputView(view).getText().toString());
        WeShopCommentListView.getInputView(view).append(" agreed");
        find(view, activity.getString(R.string.detail_send)).performClick();
        waitFor(() -> WeShopCommentListView.getComments(view).get(0).content.equals("@Wang: agreed"));
        JSONObject reply = server.state.comments.get(server.state.comments.size() - 1);
        // The reply is linked to Wang's comment 2 and Wang's user id 22, as the server data gives
        // them.
        assertEquals(2, reply.optLong("ParentID"));
        assertEquals(22, reply.optLong("ReplyToUserID"));
        // a plain post after the prefix was removed
        WeShopCommentListView.getInputView(view).setText("Plain");
        find(view, activity.getString(R.string.detail_send)).performClick();
        waitFor(() -> WeShopCommentListView.getComments(view).get(0).content.equals("Plain"));
        assertEquals(0, server.state.comments.get(server.state.comments.size() - 1).optLong("ParentID"));
        assertEquals("", WeShopCommentListView.getInputView(view).getText().toString());
    }

    @Test
    public void aCommentOpensItsRepliesWhereAReplyIsPosted() throws Exception {
        logIn();
        synchronized (server.state) {
            // A reply from Li to Wang's comment 2 is added so that the reply thread has a row.
            server.state.comments.add(new JSONObject().put("CommentID", 50).put("ListID", 101).put("ShopID", 1).put("UserID", 21)
                    .put("NickName", "Li").put("Time", "2026-12-04").put("Content", "Thanks!").put("ParentID", 2));
        }
        BaseActivity activity = open(action(222, "&shopId=1&listId=101"));
        WeShopCommentListView.getListView(commentList(activity)).performItemClick(null, 1, 1); // Wang's comment 2
        // Clicking a comment starts a comment list of its replies, which is opened like any page.
        BaseActivity replies = open(nextStarted(activity));
        WeShopCommentListView thread = commentList(replies);
        View reply = row(WeShopCommentListView.getListView(thread), 0);
        assertEquals("Thanks!", text(reply, R.id.comment_content));
        reply.findViewById(R.id.comment_reply_icon).performClick();
        WeShopCommentListView.getInputView(thread).append(" welcome");
        find(thread, activity.getString(R.string.detail_send)).performClick();
        waitFor(() -> WeShopCommentListView.getComments(thread).get(0).content.equals("@Li: welcome"));
        // A reply posted inside the thread answers Li's comment 50, not the comment the thread
        // belongs to.
        assertEquals(50, server.state.comments.get(server.state.comments.size() - 1).optLong("ParentID"));
    }

    @Test
    public void commentFilterWithNothingOwnSaysSoAndKeepsTheList() throws Exception {
        logInAsDemo();
        State.User other;
        synchronized (server.state) {
            // A new user is registered and the client's login string is switched to it, so
            // requests act as a user with no comments.
            other = server.state.register("other-device");
        }
        unnamed.UrlBuilder.loginString = other.loginStr;
        BaseActivity activity = open(action(222, "&shopId=1&listId=101"));
        WeShopCommentListView view = commentList(activity);
        WeShopCommentListView.getFilterButton(view).performClick();
        // Filtering for the user's own comments finds none, and the page shows a toast instead of
        // emptying the list.
        waitFor(() -> activity.getString(R.string.weshop_about_comment_no_data).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WeShopCommentListView.getProgressDialog(view).isShowing());
        assertEquals(3, WeShopCommentListView.getListView(view).getAdapter().getCount());
        // The view keeps its original action parameters after the failed filter.
        assertEquals("&shopId=1&listId=101", WeShopCommentListView.getViewAction(view).url);
        // a refresh from a returning page (result 222) loads page 1 again
        synchronized (server.state) {
            // Comment 3 is removed on the server so that a reload can be told apart from the old
            // list.
            server.state.comments.remove(server.state.comment(3));
        }
        Intent returning = new Intent(activity, BaseActivity.class);
        activity.startActivityForResult(returning, 1);
        // The result code 222 from a returned page makes the comment list load page 1 again, now
        // with one comment fewer.
        shadowOf(activity).receiveResult(returning, 222, null);
        waitFor(() -> WeShopCommentListView.getComments(view).size() == 2);
    }

    @Test
    public void commentListFillsOnTheUiThreadAndApprovalsEndOfflineOrScrolledOff() throws Exception {
        logIn();
        addComments(22);
        synchronized (server.state) {
            // The demo user is made the shop owner, which gives rows the check action used below.
            server.state.shops.get(1).put("OwnerID", State.userId(server.state.user("demo-token")));
        }
        BaseActivity activity = open(action(222, "&shopId=1&listId=101"));
        WeShopCommentListView view = commentList(activity);
        WeShopCommentListView.CommentList list = WeShopCommentListView.getListView(view);
        // checking a comment whose row has scrolled off removes it without the fade
        assertNull(list.getChildAt(19));
        row(list, 19).findViewById(R.id.comment_reply_label).performClick();
        // A row off the screen is removed without the fade, and the adapter shrinks at once.
        waitFor(() -> list.getAdapter().getCount() == 19);
        // the filter's answer refills the list only on the UI thread
        AtomicInteger calls = new AtomicInteger();
        AppServer.Handler real = server.routes.get("/weshop/item/WsCommentList.json");
        server.routes.put("/weshop/item/WsCommentList.json", r -> {
            Object out = real.handle(r);
            calls.incrementAndGet();
            return out;
        });
        WeShopCommentListView.getFilterButton(view).performClick();
        // The test waits on its own thread until the filter request has been answered on the
        // server.
        while (calls.get() == 0) {
            Thread.sleep(20);
        }
        // Half a second passes without the main looper being idled, and the list still holds all
        // 19 comments, so the answer has not been applied off the UI thread.
        Thread.sleep(500);
        assertEquals(19, WeShopCommentListView.getComments(view).size());
        // Once waitFor runs, the list is refilled with the user's single own comment.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // approving offline closes the dialog again
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(list, 0).findViewById(R.id.comment_approve_layout).performClick();
        // The approve tap opens the progress dialog and closes it again when it finds no network.
        assertFalse(WeShopCommentListView.getProgressDialog(view).isShowing());
    }

    private static File picture(String name) throws Exception {
        // Pictures go into the public DCIM folder, which is created first because it may not exist
        // yet.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each picture is a 4x4 solid PNG whose colour comes from its name, so files with
            // different names differ.
            out.write(Png.solid(4, 4, Png.colourOf(name)));
        }
        return file;
    }

    @Test
    public void albumPicksRemovesShootsAndStopsAtNine() throws Exception {
        for (int i = 0; i < 10; i++) {
            picture("p" + i + ".png");
        }
        // External storage is marked mounted so that the album lists the pictures and allows the
        // camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaseActivity activity = open(action(200013, ""));
        WeShopAlbumView view = page(activity);
        // The gallery and picked grids are found by child position in the album view, which has no
        // accessors for them.
        GridView gallery = (GridView) view.getChildAt(3);
        GridView picked = (GridView) view.getChildAt(2);
        assertEquals(10, gallery.getAdapter().getCount());
        gallery.performItemClick(null, 0, 0);
        gallery.performItemClick(null, 1, 1);
        // The counter shows the picked count over the limit of nine.
        assertEquals("2/9", WeShopAlbumView.getCountView(view).getText().toString());
        assertEquals(2, picked.getAdapter().getCount());
        // a tap on a picked photo removes it and unticks it in the gallery
        picked.getAdapter().getView(0, null, picked).performClick();
        assertEquals("1/9", WeShopAlbumView.getCountView(view).getText().toString());
        // The removed picture's flag in the gallery data goes back to false.
        assertFalse(WeShopAlbumView.getGalleryData(view).checked.get(0));
        // the camera shoots into its file and the shot is added on return
        find(view, activity.getString(R.string.album_camera)).performClick();
        // The camera is started for a result, so it is read from the activity's started-for-result
        // queue.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The shot is written to camera.jpg in the app's own external files folder.
        assertTrue(camera.getParcelableExtra("output").toString().endsWith("/Android/data/cn.zhui.client3335973/files/camera.jpg"));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("2/9", WeShopAlbumView.getCountView(view).getText().toString());
        // On return the shot is added after the remaining picked picture, as the second photo.
        assertEquals(WeShopAlbumView.getCameraPath(view), WeShopAlbumView.getPhotos(view).get(1).path);
        // at nine the limit hint plays instead
        for (int i = 2; i < 9; i++) {
            gallery.performItemClick(null, i, i);
        }
        // Picks 2 to 8 add seven pictures to the two already picked, 2 + 7 = 9.
        assertEquals("9/9", WeShopAlbumView.getCountView(view).getText().toString());
        gallery.performItemClick(null, 9, 9);
        // The tenth picture stays unticked once the limit is reached.
        assertFalse(WeShopAlbumView.getGalleryData(view).checked.get(9));
        // The animation is cleared first so that the check below proves the camera tap started it
        // again.
        WeShopAlbumView.getLimitView(view).clearAnimation();
        find(view, activity.getString(R.string.album_camera)).performClick();
        // At the limit the camera tap starts nothing and plays the limit animation instead.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(WeShopAlbumView.getLimitAnimation(view), WeShopAlbumView.getLimitView(view).getAnimation());
        // without storage a dialog tells the state
        picked.getAdapter().getView(0, null, picked).performClick();
        // One picture is removed first so that the count drops below the limit and the storage
        // check is reached.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        find(view, activity.getString(R.string.album_camera)).performClick();
        // The dialog message is the unavailable text followed by the storage state string.
        assertEquals(activity.getString(R.string.sdcard_unavailable) + Environment.MEDIA_REMOVED,
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void friendDynamicsLoadPagesWithImageAndTextRows() throws Exception {
        synchronized (server.state) {
            for (int i = 0; i < 22; i++) {
                server.state.feed.add(0, new JSONObject("{\"Type\":2,\"Detail\":{\"NickName\":\"F" + i + "\",\"Content\":\"Post " + i + "\"}}"));
            }
            // A type-4 post with no content is added at the front, and the page later drops it.
            server.state.feed.add(0, new JSONObject("{\"Type\":4,\"Detail\":{\"NickName\":\"Empty\"}}"));
        }
        BaseActivity activity = open(action(200014, ""));
        WeShopFriendDynamicView view = page(activity);
        // Each poll idles the main looper so the feed's posted UI work runs; the first page has 20
        // rows.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); return view.getAdapter().getCount() == 20; });
        // allLoaded stays false while more posts remain on the server.
        assertFalse(view.allLoaded);
        // newest first: text rows with their status, then an image row
        View status = view.getAdapter().getView(1, null, view);
        // Row 1 is a text row with its status line and no image grid.
        assertEquals("Wang", text(status, R.id.dynamic_name));
        assertEquals("Bought Green tea", text(status, R.id.dynamic_status));
        assertEquals(View.GONE, status.findViewById(R.id.dynamic_image_grid).getVisibility());
        View image = view.getAdapter().getView(2, null, view);
        assertEquals("New cups arrived", text(image, R.id.dynamic_content));
        assertEquals(View.VISIBLE, image.findViewById(R.id.dynamic_image_grid).getVisibility());
        // Row 2 is an image row whose grid holds one child per picture, two here.
        assertEquals(2, ((ViewGroup) image.findViewById(R.id.dynamic_image_grid)).getChildCount());
        // the last page comes on scrolling to the end; its type-4 post without text is dropped
        view.setSelection(19);
        // Selecting row 19 scrolls to the end and loads the last page, bringing the list to 25
        // rows.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); return view.getAdapter().getCount() == 25; });
        assertTrue(view.allLoaded);
        assertEquals("F21", text(view.getAdapter().getView(24, null, view), R.id.dynamic_name));
    }

    @Test
    public void friendDynamicsLoadTheNextPageAgainAfterAFailedOne() throws Exception {
        synchronized (server.state) {
            for (int i = 0; i < 22; i++) {
                server.state.feed.add(new JSONObject("{\"Type\":2,\"Detail\":{\"NickName\":\"F" + i + "\",\"Content\":\"Post\"}}"));
            }
        }
        BaseActivity activity = open(action(200014, ""));
        WeShopFriendDynamicView view = page(activity);
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); return view.getAdapter().getCount() == 20; });
        AtomicInteger calls = new AtomicInteger();
        // put returns the route's previous handler, which is kept to put back after the failing
        // answer.
        AppServer.Handler real = server.routes.put("/weshop/friend/WsFriendDynamic.json", r -> {
            calls.incrementAndGet();
            // The replacement answers with failure and the message Busy for every request.
            return Endpoints.answer(false, "Busy");
        });
        view.setSelection(19);
        // Scrolling to the end sends one request, which fails.
        waitFor(() -> calls.get() == 1);
        // The real handler is put back before the next scroll so that the retried request
        // succeeds.
        server.routes.put("/weshop/friend/WsFriendDynamic.json", real);
        view.setSelection(0);
        waitFor(() -> true);
        view.setSelection(19);
        // Scrolling back to the top and then to the end again asks for the same page once more,
        // and this time rows are added.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); return view.getAdapter().getCount() > 20; });
    }

    @Test
    public void cartShowsItemsCountsAndTotalAndChecksOutThroughTheRouter() {
        logIn();
        BaseActivity activity = open(action(200015, ""));
        ListView cart = page(activity);
        waitFor(() -> cart.getAdapter() != null);
        // The cart has two item rows and a footer row.
        assertEquals(3, cart.getAdapter().getCount());
        View first = cart.getAdapter().getView(0, null, cart);
        assertEquals("Green tea", text(first, R.id.cart_title));
        assertEquals("\u00a528.00", text(first, R.id.cart_price));
        // An item row shows its count with an x before it and hides the footer part.
        assertEquals("x2", text(first, R.id.cart_count));
        assertEquals("Gift wrap", text(first, R.id.cart_remark));
        assertEquals(View.GONE, first.findViewById(R.id.cart_footer_layout).getVisibility());
        View footer = cart.getAdapter().getView(2, null, cart);
        assertEquals(View.GONE, footer.findViewById(R.id.cart_item_layout).getVisibility());
        // The footer hides the item part and shows the total, 2 x 28.00 + 15.50 = 71.50.
        assertEquals("\u00a571.50", text(footer, R.id.cart_total));
        footer.findViewById(R.id.cart_checkout).performClick();
        // Checkout starts the same order action type that buy uses on the detail page.
        assertEquals(230, started(nextStarted(activity)).type);
    }

    @Test
    public void cartCheckOutBuysTheShopsProductsThroughToThePayScreen() {
        logIn();
        BaseActivity activity = open(action(200015, ""));
        ListView cart = page(activity);
        waitFor(() -> cart.getAdapter() != null);
        // The footer row is built through row, since its checkout button is reached through the
        // list.
        row(cart, 2).findViewById(R.id.cart_checkout).performClick();
        BaseActivity confirm = open(nextStarted(activity));
        WeShopOrderCartView order = page(confirm);
        // The confirmation page fills its views only after the cart info answer arrives.
        waitFor(() -> WeShopOrderCartView.getCartInfo(order) != null);
        assertEquals("\u00a579.50", WeShopOrderCartView.getTotalView(order).getText().toString()); // 2 x 28.00 + 15.50 + freight 8
        find(order, confirm.getString(R.string.order_submit)).performClick();
        Intent[] pay = new Intent[1];
        waitFor(() -> (pay[0] = nextStarted(confirm)) != null);
        // Submitting the order ends in the pay activity rather than another page action.
        assertEquals(WeShopPayActivity.class.getName(), pay[0].getComponent().getClassName());
    }

}
