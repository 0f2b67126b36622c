/*
 * Opens each module page type from the web home and checks rendering, navigation, paging, error
 * dialogs and saved reader settings against the test server. Every test but the last goes through
 * `open`, which follows the home page's "actionitems:97" link into a `BaseActivity` and selects
 * one of its tabs. Tab 0 is the native widget page, 1 an HTML page, 2 a page that fails, 3 and 4
 * paged lists, 5 the grid browser, 6 the article reader and 7 the in-app browser. Page internals
 * are read through static accessors on the view classes. `waitFor` carries each async load, and
 * `alertWith` finds dialogs by their text. The last test builds the list and grid adapters
 * directly to check sizes and colours per style value.
 */
package cn.zhui.client3335973;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhui.client3335973.component.ModulePageLayout;
import cn.zhui.client3335973.component.MyListView;
import cn.zhui.client3335973.view.CListGridView;
import cn.zhui.client3335973.view.CListView;
import cn.zhui.client3335973.view.ContentShowView;
import cn.zhui.client3335973.view.InnerWebView;
import cn.zhui.client3335973.view.MListView;
import cn.zhui.client3335973.view.ModulePageView;
import server.AppServer;
import server.Endpoints;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.ApiClient;
import unnamed.AppUtil;
import unnamed.ColorScheme;
import unnamed.EditTextLayout;
import unnamed.GalleryLayout;
import unnamed.ImageGridAdapter;
import unnamed.InnerItem;
import unnamed.ItemListAdapter;
import unnamed.MainWebViewClient;
import unnamed.ModuleStyle;
import unnamed.NetworkResult;
import unnamed.RollerLayout;
import unnamed.TextItemAdapter;
import unnamed.TitleBarLayout;

/** Module pages, lists, grid browser, article reader and in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest extends AppTestSupport {

    /** From main's web home: the "Modules" group's link, then its page number index (a tab). */
    private BaseActivity open(int index) {
        // Menu type 2 gives the web home, whose link handling starts the module page; the emptied
        // notice keeps the start-up dialog from mixing with the dialogs the page tests look for.
        logInAsDemo();
        server.state.menuType = 2;
        server.state.notice = new JSONObject(); // no start-up notice over the pages' dialogs
        main home = Robolectric.buildActivity(main.class).setup().get();
        waitFor(() -> home.findViewById(R.id.mainview).getVisibility() == View.VISIBLE);
        WebView page = (WebView) home.findViewById(R.id.viewpage);
        // "actionitems:97" is taken over by the home client, and its page starts only after a
        // server round trip, hence the polling below.
        assertTrue(((MainWebViewClient) shadowOf(page).getWebViewClient()).shouldOverrideUrlLoading(page, "actionitems:97"));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(home)) != null);
        BaseActivity activity = open(started[0]);
        // Index 0 is the tab the page opens on, so only other tabs need selecting.
        if (index > 0) {
            activity.selectItem(index, false);
        }
        return activity;
    }

    /**
     * Reads the action id from the next started Intent; it fails with a null Intent if nothing was
     * started.
     */
    private static int startedId(Activity activity) {
        return ((ActionItem) nextStarted(activity).getSerializableExtra("ActionItem")).id;
    }

    /**
     * Matches on the message plus every list item's text, so both plain alerts and list dialogs
     * can be found; only dialogs still showing count, and when several match the last one wins.
     */
    private static AlertDialog alertWith(String text) {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) {
                    AlertDialog alert = (AlertDialog) d;
                    String all = String.valueOf(shadowOf(alert).getMessage());
                    // `getListView()` is null for an alert without a list, and the loop condition
                    // checks it before reading the adapter.
                    for (int i = 0; alert.getListView() != null && i < alert.getListView().getAdapter().getCount(); i++) {
                        all += alert.getListView().getAdapter().getItem(i);
                    }
                    if (all.contains(text)) {
                        found[0] = alert;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Returns "" until something was loaded with a base URL, so `contains` checks inside `waitFor`
     * just fail instead of throwing.
     */
    private static String loaded(WebView web) {
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Parses a style from lenient JSON text such as "{Columns: 4, LayoutType: 2}", through the
     * same result wrapper the network code uses.
     */
    private static ModuleStyle style(String json) throws Exception {
        return new ModuleStyle(new NetworkResult(new JSONObject(json)));
    }

    /**
     * Only valid for views whose background is a plain colour.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void nativeModulePageDrawsItsWidgetsAndOpensTheirItems() {
        BaseActivity a = open(0);
        ModulePageView view = (ModulePageView) page(a);
        LinearLayout content = ModulePageView.getContentLayout(view);
        // The page is ready once all eleven widgets are added and loading ended; each child index
        // below is one widget of the seed page.
        waitFor(() -> content.getChildCount() == 11 && !ModulePageView.isLoading(view));
        int w = a.screenWidth;
        assertEquals("Spring sale", ((TitleBarLayout) content.getChildAt(0)).titleText.getText().toString());
        GalleryLayout gallery = (GalleryLayout) content.getChildAt(1);
        // Selecting the second gallery image must move the page indicator to 1, and a touch on the
        // gallery sets the renderer's first page flag.
        gallery.gallery.setSelection(1);
        waitFor(() -> gallery.pageIndicator.getPageIndex() == 1);
        long now = SystemClock.uptimeMillis();
        gallery.gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(ModulePageLayout.getPageFlags(ModulePageView.getPageRenderer(view)).get(0));
        ((RollerLayout) content.getChildAt(2)).roller.row.getChildAt(1).performClick();
        assertEquals(302, startedId(a));
        ListView news = (ListView) ((ViewGroup) content.getChildAt(3)).getChildAt(0);
        View row0 = news.getAdapter().getView(0, null, news);
        View row1 = news.getAdapter().getView(1, null, news);
        ColorScheme scheme = ModulePageLayout.getColorScheme(ModulePageView.getPageRenderer(view));
        // News rows alternate the scheme's even and odd colours by position, and a row without an
        // image hides its icon.
        assertEquals(scheme.altEven, color(row0));
        assertEquals(scheme.altOdd, color(row1));
        assertEquals(View.GONE, row1.findViewById(R.id.news_item_icon).getVisibility());
        assertEquals("Tea set", ((TextView) row0.findViewById(R.id.news_item_title)).getText().toString());
        assertEquals(scheme.dividerPrimary, color(row0.findViewById(R.id.item_divider)));
        row0.performClick();
        assertEquals(302, startedId(a));
        ListView texts = (ListView) ((ViewGroup) content.getChildAt(4)).getChildAt(0);
        View text0 = texts.getAdapter().getView(0, null, texts);
        // The text list uses the title and subtitle colours that the widget's style supplies.
        assertEquals(0xff112233, ((TextView) text0.findViewById(R.id.item_title)).getCurrentTextColor());
        assertEquals(0xff445566, ((TextView) text0.findViewById(R.id.item_subtitle)).getCurrentTextColor());
        GridView grid = (GridView) content.getChildAt(5);
        ImageView cover = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_image);
        // Two columns of width w/2 in the 16:9 ratio: for a 480-pixel screen, 240 * 9 / 16 = 135;
        // the image URL is requested at that same size.
        assertEquals(w / 2 * 9 / 16, cover.getLayoutParams().height);
        assertEquals(ApiClient.getImageUrl(a, server.baseUrl() + "/img/cover.png", w / 2, w / 2 * 9 / 16), cover.getTag());
        ViewGroup tabs = (ViewGroup) content.getChildAt(6);
        TextView women = (TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0);
        TextView men = (TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0);
        // The selected tab text is red and the others dark grey; the width is (w - 20) / 3 - 3,
        // e.g. 97 for a 320-pixel screen.
        assertEquals(0xffff0000, women.getCurrentTextColor());
        assertEquals(0xff333333, men.getCurrentTextColor());
        assertEquals((w - 20) / 3 - 3, men.getLayoutParams().width);
        assertEquals(1, men.getMaxLines());
        assertEquals("Welcome to the spring sale", ((TextView) ((ViewGroup) content.getChildAt(7)).getChildAt(0)).getText().toString());
        content.getChildAt(8).performClick();
        assertEquals(302, startedId(a));
        assertEquals("Keyword", ((EditTextLayout) content.getChildAt(9)).editText.getHint().toString());
        // The last widget's height is five eighths of the screen width.
        assertEquals(w * 5 / 8, content.getChildAt(10).getLayoutParams().height);
    }

    @Test
    public void htmlModulePageLoadsOnTheServerBaseAndRoutesItsLinks() {
        BaseActivity a = open(1);
        ModulePageView view = (ModulePageView) page(a);
        WebView web = ModulePageView.getWebView(view);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The HTML is loaded as data with the server's address as base, so relative links and
        // images resolve against it.
        assertEquals(server.baseUrl(), shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(loaded(web).contains("<h1>Offers</h1>"));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, ModulePageView.getContentLayout(view).getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Finishing the page turns network images back on and ends the loading state.
        client.onPageFinished(web, "about:blank");
        assertFalse(web.getSettings().getBlockNetworkImage());
        assertFalse(ModulePageView.isLoading(view));
        // Links the page cannot load itself, such as mailto, are handed to the system as a view
        // Intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:shop@example.com"));
        assertEquals("mailto:shop@example.com", nextStarted(a).getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "actiongroup:91"));
        Intent[] group = new Intent[1];
        waitFor(() -> (group[0] = nextStarted(a)) != null);
        assertEquals(91, ((InnerItem) group[0].getSerializableExtra("InnerItem")).group.id);
        assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl() + "/notice.html"));
        String file = server.baseUrl() + "/img/a.png";
        // The download listener asks with the "downloadfile" dialog before the file goes to the
        // system.
        shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "image/png", 0);
        alertWith(a.getString(R.string.downloadfile)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(file, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedPageListsItsActionsAndLoadsAgainFromMore() {
        BaseActivity a = open(2);
        ModulePageView view = (ModulePageView) page(a);
        // The page first loads with one widget.
        waitFor(() -> ModulePageView.getContentLayout(view).getChildCount() == 1 && !ModulePageView.isLoading(view));
        synchronized (server.state) {
            // Marking the demo user logged out makes the next page request fail; the state is
            // locked as the server threads read it.
            server.state.users.get("demo-token").loggedOut = true;
        }
        ModulePageView.reload(view);
        // A failed load shows the page's actions as a list dialog, with loading and the progress
        // dialog already ended.
        AlertDialog dialog = alertWith("Check in");
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertFalse(ModulePageView.isLoading(view));
        assertFalse(ModulePageView.getProgressDialog(view).isShowing());
        shadowOf(dialog).clickOnItem(0);
        assertEquals(301, startedId(a));
        synchronized (server.state) {
            server.state.users.get("demo-token").loggedOut = false;
        }
        // With the user back, the second list item loads the page again, which then applies its
        // background colour.
        shadowOf(dialog).clickOnItem(1);
        LinearLayout content = ModulePageView.getContentLayout(view);
        waitFor(() -> ModulePageView.getPageData(view).result.success && !ModulePageView.isLoading(view));
        assertEquals(1, content.getChildCount());
        assertEquals(0xffddeeff, color(content));
        // Without the page route the server answers 404; the error dialog's negative button closes
        // the activity.
        server.routes.remove("/module/Page.json");
        ModulePageView.reload(view);
        alertWith("404").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void pagedListLoadsTwentyAPageOnScrollAndToastsFailures() {
        BaseActivity a = open(3);
        MListView view = (MListView) page(a);
        MyListView list = MListView.getListView(view);
        waitFor(() -> MListView.getAdapter(view) != null);
        // The list is served 20 items a page, 45 in all.
        assertEquals(20, MListView.getResult(view).items.size());
        View row = MListView.getAdapter(view).getView(0, null, list);
        assertEquals("Product 1", ((TextView) row.findViewById(R.id.listtitle)).getText().toString());
        assertEquals("1.00", ((TextView) row.findViewById(R.id.listprice)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.listicon).getVisibility());
        assertTrue(MListView.getListView(view).canLoadMore);
        AbsListView.OnScrollListener scroll = MListView.getCallback(view);
        // Each pass scrolls to the end so the next page is requested: page 2 expects min(45, 40) =
        // 40 rows, page 3 min(45, 60) = 45. `total` is the adapter count plus one, and the window
        // of six rows ends at the last one.
        for (int page = 2; page <= 3; page++) {
            int total = MListView.getAdapter(view).getCount() + 1;
            int expected = Math.min(45, 20 * page);
            scroll.onScroll(list, total - 6, 6, total);
            waitFor(() -> MListView.getAdapter(view).getCount() >= expected);
        }
        assertEquals(45, MListView.getAdapter(view).getCount());
        // After the third page no more can load, so a further scroll keeps the page at 3.
        assertFalse(list.canLoadMore);
        scroll.onScroll(list, 40, 6, 46);
        assertEquals(3, MListView.getCurrentPage(view));
        row.performClick();
        assertEquals("Product 1", ((ActionItem) nextStarted(a).getSerializableExtra("ActionItem")).title);
        server.state.itemLists.remove("1");
        // `canLoadMore` is forced back on so the scroll asks the server again, first for a removed
        // list (its message is toasted) and then for a removed route (the 404 is toasted).
        list.canLoadMore = true;
        scroll.onScroll(list, 40, 6, 46);
        waitFor(() -> "No such list 1".equals(ShadowToast.getTextOfLatestToast()));
        server.routes.remove("/module/List.json");
        list.canLoadMore = true;
        scroll.onScroll(list, 40, 6, 46);
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("404"));
    }

    @Test
    public void scrollingListLoadsAtTheBottomAndGoesHome() {
        BaseActivity a = open(4);
        CListView view = (CListView) page(a);
        ListView list = (ListView) view.getChildAt(1);
        // Laid out at its end, the list's own scroll events ask for the next page until the last;
        // the adapter then holds 46 rows, the 45 items plus one.
        waitFor(() -> list.getAdapter().getCount() > 1 && !CListView.isLoading(view));
        // laid out at its end, the list's own scroll events ask for each next page until the last
        waitFor(() -> CListView.getPage(view) == CListView.getPageCount(view) && !CListView.isLoading(view)
                && list.getAdapter().getCount() == 46);
        assertEquals(46, list.getAdapter().getCount());
        assertEquals(3, CListView.getPage(view));
        // Position 44 is the 45th item, "Product 45".
        list.performItemClick(list.getChildAt(0), 44, 44);
        assertEquals("Product 45", ((ActionItem) nextStarted(a).getSerializableExtra("ActionItem")).title);
        // The first child is the home button: it brings back `main` with clear-top and single-top,
        // so no second home is stacked.
        view.getChildAt(0).performClick();
        Intent home = nextStarted(a);
        assertEquals(main.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }

    @Test
    public void gridBrowserSelectsSectionsDrillsIntoImagesAndShowsErrors() {
        BaseActivity a = open(5);
        CListGridView view = (CListGridView) page(a);
        GridView grid = CListGridView.getGridView(view);
        // The grid starts with the same page data the activity was opened with.
        waitFor(() -> grid.getAdapter() != null && !CListGridView.getProgressDialog(view).isShowing());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(a.pageData, CListGridView.getData(view));
        GridView strip = CListGridView.getTextStrip(view);
        TextView spring = (TextView) strip.getAdapter().getView(0, null, strip).findViewById(R.id.grid_item_text);
        TextView summer = (TextView) strip.getAdapter().getView(1, null, strip).findViewById(R.id.grid_item_text);
        // The selected section's text uses the star colour and the others the no-star colour;
        // strip position 2 shows the "more" image.
        assertEquals(a.getResources().getColor(R.color.StarColor), spring.getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.NoStarColor), summer.getCurrentTextColor());
        ImageView older = (ImageView) strip.getAdapter().getView(2, null, strip).findViewById(R.id.grid_item_image);
        assertEquals(R.drawable.buttonmoreback, shadowOf(older.getDrawable()).getCreatedFromResId());
        // Tapping a section item drills into it, a query with item id 111 giving one cell a third
        // of the screen wide.
        grid.getAdapter().getView(0, null, grid).performClick();
        waitFor(() -> CListGridView.getGridItems(view).size() == 1 && !CListGridView.getProgressDialog(view).isShowing());
        assertEquals(111, CListGridView.getQuery(view).itemId);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(0, CListGridView.getImageItems(view).size());
        assertEquals(a.screenWidth / 3, grid.getAdapter().getView(0, null, grid).getLayoutParams().width);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(302, startedId(a));
        // Picking the second section reloads with section id 12.
        summer.performClick();
        waitFor(() -> CListGridView.getImageItems(view).size() == 1 && !CListGridView.getProgressDialog(view).isShowing());
        assertEquals(1, CListGridView.getSelectedIndex(view));
        assertEquals(12, CListGridView.getQuery(view).sectionId);
        synchronized (server.state) {
            // With the section gone from the server the load fails and a list dialog with two
            // entries is shown, one of them "Spring"; the progress dialog is already closed.
            server.state.gridSections.remove(1);
        }
        CListGridView.loadSelectedAction(view);
        AlertDialog failed = alertWith("Spring");
        assertEquals(2, failed.getListView().getAdapter().getCount());
        assertFalse(CListGridView.getProgressDialog(view).isShowing());
        // Without the grid route the error dialog shows the error icon, and its negative button
        // closes the activity.
        server.routes.remove("/module/Grid.json");
        CListGridView.loadSelectedAction(view);
        AlertDialog error = alertWith("404");
        assertEquals(R.drawable.erricon, shadowOf(error).getIconId());
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void articleReaderJoinsPagesAndKeepsItsSettings() {
        BaseActivity a = open(6);
        ContentShowView view = (ContentShowView) page(a);
        WebView web = view.webView;
        // The article has two pages; both are joined into one HTML document, so the wait is for
        // page 2 and text from both.
        waitFor(() -> !view.loading && view.CurrentPage == 2 && loaded(web).contains("Black tea"));
        String html = loaded(web);
        assertTrue(html.contains("<p>Green tea</p>"));
        assertEquals("Tea guide", ((TextView) a.findViewById(R.id.text)).getText().toString());
        view.shareButton.performClick();
        Intent share = nextStarted(a);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Read the tea guide", share.getStringExtra("Title"));
        assertEquals(server.baseUrl() + "/article?ID=7", ((ActionItem) share.getSerializableExtra("ActionItem")).url);
        Menu menu = new RoboMenu(a);
        // The options menu has six items; each setting below is saved in the "htmlshow"
        // preferences and reloads the article.
        assertTrue(a.onCreateOptionsMenu(menu));
        assertEquals(6, menu.size());
        ((RoboMenu) menu).findMenuItem(a.getString(R.string.DayMode)).click();
        waitFor(() -> !view.loading && loaded(web).contains("#111111") && loaded(web).contains("Black tea"));
        assertTrue(a.getSharedPreferences("htmlshow", 0).getBoolean("NightMode", false));
        // The day/night item switches the mode, writes "NightMode", and then carries the other
        // mode's title.
        assertEquals(a.getString(R.string.NightMode), menu.getItem(1).getTitle().toString());
        ((RoboMenu) menu).findMenuItem(a.getString(R.string.NoOptimize)).click();
        waitFor(() -> !view.loading && loaded(web).contains("style=\"color:red\"") && loaded(web).contains("Black tea"));
        assertEquals(1, a.getSharedPreferences("htmlshow", 0).getInt("NoOptimize", 0));
        ((RoboMenu) menu).findMenuItem(a.getString(R.string.ImgNoShow)).click();
        waitFor(() -> !view.loading && view.CurrentPage == 2);
        // With images off, finishing the page blocks network images.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertTrue(web.getSettings().getBlockNetworkImage());
        ((RoboMenu) menu).findMenuItem(a.getString(R.string.txtSize)).click();
        // The third text size is saved as the large text style and sets the zoom to 150%.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(android.R.style.TextAppearance_Large, a.getSharedPreferences("htmlshow", 0).getInt("txtSize", 0));
        assertEquals(150, web.getSettings().getTextZoom());
        ((RoboMenu) menu).findMenuItem(a.getString(R.string.open_in_browser)).click();
        assertEquals(server.baseUrl() + "/notice.html", nextStarted(a).getDataString());
        waitFor(() -> !view.loading);
        // a failed load shows the server's message and still lets the next article load
        AppServer.Handler real = server.routes.put("/module/Content.json", r -> Endpoints.answer(false, "Busy"));
        view.refresh();
        // The failed refresh shows the server's message as the dialog title.
        waitFor(() -> "Busy".equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
        server.routes.put("/module/Content.json", real);
        // A link to another article loads it in place and pushes the current one onto the history.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/article?ID=8");
        waitFor(() -> !view.loading && loaded(web).contains("Cups and bowls"));
        long now = SystemClock.uptimeMillis();
        // A down and up on the toolbar go back to the previous article; `forward` then returns to
        // "Cups and bowls".
        view.toolbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 100, 0));
        view.toolbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 100, 0));
        waitFor(() -> !view.loading && loaded(web).contains("Green tea"));
        view.forward();
        waitFor(() -> !view.loading && loaded(web).contains("Cups and bowls"));
        View back = ((ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(1)).getChildAt(0);
        // Back first loads the earlier article, leaving one history entry; the second back with
        // nothing left closes the activity.
        back.performClick();
        waitFor(() -> !view.loading && view.historyback.size() == 1);
        assertFalse(a.isFinishing());
        back.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void inAppBrowserKeepsItsHistoryUploadsAndAlerts() {
        BaseActivity a = open(7);
        InnerWebView view = (InnerWebView) page(a);
        WebView web = view.webView;
        assertEquals(server.baseUrl() + "/home.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Four visits leave three history entries, and back goes to the other host's Jump.aspx
        // address, the last one before "notice.html".
        client.doUpdateVisitedHistory(web, server.baseUrl() + "/home.html", false);
        client.doUpdateVisitedHistory(web, server.baseUrl() + "/Jump.aspx?to=1", false);
        client.doUpdateVisitedHistory(web, "http://elsewhere.example/Jump.aspx?to=2", false);
        client.doUpdateVisitedHistory(web, server.baseUrl() + "/notice.html", false);
        assertEquals(3, view.historyback.size());
        ((ViewGroup) view).getChildAt(0).performClick();
        assertEquals("http://elsewhere.example/Jump.aspx?to=2", shadowOf(web).getLastLoadedUrl());
        unnamed.InnerWebChromeClient chrome = (unnamed.InnerWebChromeClient) shadowOf(web).getWebChromeClient();
        Uri[] picked = new Uri[1];
        // The chooser Intent wraps a get-content Intent of the asked MIME type; the result is
        // routed to the stored callback through `FILE_CHOOSER`.
        chrome.openFileChooser(new ValueCallback<Uri>() {
            public void onReceiveValue(Uri value) {
                picked[0] = value;
            }
        }, "image/*");
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        a.onActivityResult(InnerWebView.FILE_CHOOSER, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/1")));
        assertEquals(Uri.parse("content://pics/1"), picked[0]);
        JsResult result = new JsResult(r -> { });
        // A script alert is taken over and cancelled, and shown as a native dialog instead.
        assertTrue(chrome.onJsAlert(web, "", "Saved", result));
        assertTrue(shadowOf(result).wasCancelled());
        alertWith("Saved");
        // A download without a MIME type shows the "notsupportdownload" dialog.
        shadowOf(web).getDownloadListener().onDownloadStart(server.baseUrl() + "/f.zip", "", "", "", 0);
        AlertDialog notSupported = alertWith(a.getString(R.string.notsupportdownload));
        // both dialogs sit on the page's activity: a dialog on the application context cannot show on a device
        assertSame(a, ((android.content.ContextWrapper) notSupported.getContext()).getBaseContext());
        assertSame(a, ((android.content.ContextWrapper) alertWith("Saved").getContext()).getBaseContext());
    }

    @Test
    public void cellHeightsAndIconSizesFollowTheStyle() throws Exception {
        ActionItem host = new ActionItem();
        host.type = ActionLauncher.TYPE_ACTION;
        // A bare `BaseActivity` gives a context and screen width to build adapters without loading
        // any page.
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class,
                ActionLauncher.pageIntent(RuntimeEnvironment.getApplication(), host, null)).setup().get();
        ModulePageLayout layout = new ModulePageLayout(a, new LinearLayout(a));
        int w = a.screenWidth / 4;
        // Image heights for layout types 0 to 8 with four columns of width w; for w = 80 type 0
        // gives 80 * 1000 / 1618 = 49 and type 4 gives 80 * 9 / 16 = 45.
        int[] heights = {w * 1000 / 1618, w, w * 3 / 4, w / 2, w * 9 / 16, w * 1000 / 1618, w / 6, w / 3, w * 3 / 4};
        java.util.ArrayList<unnamed.ModuleItem> items = new java.util.ArrayList<>();
        items.add(new unnamed.ModuleItem(new NetworkResult(new JSONObject().put("Title", "x"))));
        for (int type = 0; type < heights.length; type++) {
            ModuleStyle style = style("{Columns: 4, LayoutType: " + type + "}");
            ImageGridAdapter adapter = new ImageGridAdapter(layout, a, items, 0, style);
            GridView grid = new GridView(a);
            View cell = adapter.getView(0, null, grid);
            assertEquals(w, adapter.getItemWidth());
            assertEquals("layout type " + type, heights[type], cell.findViewById(R.id.item_image).getLayoutParams().height);
        }
        // Icon sizes in dp for levels 0 to 4: levels 0, 3 and 4 give 96, 1 gives 32 and 2 gives
        // 64; the news icon width and the text row's image URL both use them.
        int[] sizes = {96, 32, 64, 96, 96};
        items.get(0).imageUrl = "/img/i.png";
        for (int level = 0; level < sizes.length; level++) {
            ModuleStyle style = style("{IconSizeLevel: " + level + "}");
            ListView list = new ListView(a);
            View news = new ItemListAdapter(layout, a, items, style).getView(0, null, list);
            assertEquals(AppUtil.dpToPx(a, sizes[level]), news.findViewById(R.id.news_item_icon).getLayoutParams().width);
            View text = new TextItemAdapter(layout, a, items, style).getView(0, null, list);
            assertEquals(ApiClient.getImageUrl(a, "/img/i.png", AppUtil.dpToPx(a, sizes[level])),
                    text.findViewById(R.id.item_icon).getTag());
        }
        // Colour mode 9 falls back to the plain scheme, so the second row gets `plainOdd`; mode 2
        // picks entry 2 of the backgrounds and text colours.
        ModuleStyle plain = style("{ColorMode: 9}");
        items.add(items.get(0));
        ListView list = new ListView(a);
        ColorScheme scheme = ModulePageLayout.getColorScheme(layout);
        assertEquals(scheme.plainOdd, color(new ItemListAdapter(layout, a, items, plain).getView(1, null, list)));
        ModuleStyle green = style("{ColorMode: 2}");
        View row = new ItemListAdapter(layout, a, items, green).getView(0, null, list);
        assertEquals(scheme.backgrounds[2], color(row));
        assertEquals(scheme.texts[2], ((TextView) row.findViewById(R.id.news_item_title)).getCurrentTextColor());

        // a text row recycled from an item without title and subtitle shows the next item's; grid mode 3 shows titles
        items.add(0, new unnamed.ModuleItem(new NetworkResult(new JSONObject().put("Title", "Oolong").put("Subtitle", "Fresh"))));
        items.add(0, new unnamed.ModuleItem(new NetworkResult(new JSONObject())));
        TextItemAdapter texts = new TextItemAdapter(layout, a, items, plain);
        // The row built for the empty item is reused for the next one, so title and subtitle
        // hidden before must be shown again.
        View reused = texts.getView(1, texts.getView(0, null, list), list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.item_title).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.item_subtitle).getVisibility());
        // Grid layout type 3 shows item titles under the images.
        View cell = new ImageGridAdapter(layout, a, items, 3, plain).getView(1, null, new GridView(a));
        assertEquals("Oolong", ((TextView) cell.findViewById(R.id.item_title)).getText().toString());
    }
}
