/*
 * Drives main and the screens it opens through Robolectric against the server kept in
 * AppTestSupport: HTML mode with its panels, toolbar, upload, download prompt and hint icon, the
 * PhoneGap page with its timed advertisement, the image viewer with its dialog, and the media
 * player. Most tests start main through startMain. The menu type set there decides the home: 2
 * gives a web home whose links go through MainWebViewClient, and 3 makes main start
 * HtmlModeActivity. Server settings changed mid-test are put under a lock on server.state. Started
 * screens are read from Robolectric's recorded intents and then built by hand.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import unnamed.ActionItem;
import unnamed.MainWebViewClient;

/** HTML mode, the PhoneGap page and its advertisement, the picture viewer and the media player, run from main. */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends AppTestSupport {

    /** Starts main with the given menu type and returns it once its home is shown. */
    private main startMain(int menuType) {
        logInAsDemo();
        // The menu type is set on the server before main is built, so main's first load sees it.
        server.state.menuType = menuType;
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Robolectric's shadow LocationManager keeps the network provider off while main starts.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        main activity = Robolectric.buildActivity(main.class).setup().get();
        // Returns only once mainview is visible, so callers can read main's home views and the
        // intents it starts.
        waitFor(() -> activity.findViewById(R.id.mainview).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The screen a link of main's web home opens. */
    private Intent openFromWebHome(String link) {
        main activity = startMain(2);
        WebView page = (WebView) activity.findViewById(R.id.viewpage);
        // Calling the client directly stands for the page following the link; true means the
        // client handled the URL itself instead of loading it.
        assertTrue(((MainWebViewClient) shadowOf(page).getWebViewClient()).shouldOverrideUrlLoading(page, link));
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it found; the start is polled for
        // because it need not happen inside the call above.
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    private static void touch(View v, int action, int y) {
        // Down time and event time are both 0 and x is fixed at 5, so a sequence of these events
        // differs only in action and y.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, y, 0));
    }

    private HtmlModeActivity startHtmlMode() {
        main home = startMain(3);
        // Robolectric records main's start of HtmlModeActivity without running it, so the activity
        // is built here from the recorded intent.
        Intent intent = nextStarted(home);
        assertEquals(HtmlModeActivity.class.getName(), intent.getComponent().getClassName());
        HtmlModeActivity a = Robolectric.buildActivity(HtmlModeActivity.class, intent).setup().get();
        // webView is assigned and its first URL loaded after setup returns, so both are waited
        // for.
        waitFor(() -> a.webView != null && shadowOf(a.webView).getLastLoadedUrl() != null);
        return a;
    }

    @Test
    public void htmlModeLoadsStartPageAndMovesItsPanels() {
        HtmlModeActivity a = startHtmlMode();
        String start = server.baseUrl() + "/html/page1.html";
        assertEquals(start, shadowOf(a.webView).getLastLoadedUrl());
        assertTrue(a.webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(a.webView).getJavascriptInterface("zhuievent"));
        // Network images stay blocked while the page loads; onPageFinished lifts the block.
        assertTrue(a.webView.getSettings().getBlockNetworkImage());
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, start);
        assertFalse(a.webView.getSettings().getBlockNetworkImage());

        // the handle panel's button: a drag moves it and does not open the toolbar, a tap does
        View more = HtmlModeActivity.getMoreButton(a), controls = HtmlModeActivity.getControlsView(a);
        // The drag runs from y 300 to 270, so both the button and the handle panel end 30 pixels
        // higher, and moving means no tap is taken.
        int top = more.getTop();
        touch(more, MotionEvent.ACTION_DOWN, 300);
        touch(more, MotionEvent.ACTION_MOVE, 270);
        touch(more, MotionEvent.ACTION_UP, 270);
        assertEquals(top - 30, more.getTop());
        assertEquals(top - 30, HtmlModeActivity.getHandlePanel(a).getTop());
        assertEquals(View.GONE, controls.getVisibility());
        // Down and up at the same y count as a tap: the toolbar opens and both panels hide.
        touch(more, MotionEvent.ACTION_DOWN, 270);
        touch(more, MotionEvent.ACTION_UP, 270);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(View.GONE, HtmlModeActivity.getHandlePanel(a).getVisibility());
        assertEquals(View.GONE, HtmlModeActivity.getBottomPanel(a).getVisibility());
        // a touch on the page closes the toolbar and brings the panels back
        touch(a.webView, MotionEvent.ACTION_DOWN, 10);
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(View.VISIBLE, HtmlModeActivity.getHandlePanel(a).getVisibility());

        // the bottom handle: a tap goes back, at the page's start it asks to exit
        View handle = HtmlModeActivity.getInputButton(a);
        // With back history, a tap on the handle calls goBack once; without it, the exit_confirm
        // dialog is shown instead.
        shadowOf(a.webView).setCanGoBack(true);
        touch(handle, MotionEvent.ACTION_DOWN, 300);
        touch(handle, MotionEvent.ACTION_UP, 300);
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        shadowOf(a.webView).setCanGoBack(false);
        touch(handle, MotionEvent.ACTION_DOWN, 300);
        touch(handle, MotionEvent.ACTION_UP, 300);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.exit_confirm), shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the dismissal that the negative button posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        // the handle's click does not ask a second time
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && a.getString(R.string.exit_confirm).equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count());
        // a click by key asks
        handle.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != exit && ShadowDialog.getLatestDialog().isShowing());

        // toolbar: home page, back, exit question
        a.webView.loadUrl(server.baseUrl() + "/html/page2.html");
        HtmlModeActivity.getSurfInputButton(a).performClick();
        assertEquals(start, shadowOf(a.webView).getLastLoadedUrl());
        shadowOf(a.webView).setCanGoBack(true);
        HtmlModeActivity.getSurfBackButton(a).performClick();
        HtmlModeActivity.getBackButton(a).performClick();
        // Three goBack calls: the earlier handle tap plus one each from the surf back and back
        // buttons.
        assertEquals(3, shadowOf(a.webView).getGoBackInvocations());
        HtmlModeActivity.getExitButton(a).performClick();
        assertEquals(a.getString(R.string.exit_confirm),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void htmlModeUploadsTheChosenFileAndRoutesLinks() {
        HtmlModeActivity a = startHtmlMode();
        Uri[] chosen = new Uri[1];
        WebChromeClient chrome = shadowOf(a.webView).getWebChromeClient();
        // The callback receives the chosen files; Params asks for images in single-file mode.
        chrome.onShowFileChooser(a.webView, (ValueCallback<Uri[]>) value -> chosen[0] = value[0], new Params());
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri file = Uri.parse("content://media/photo/7");
        // receiveResult delivers RESULT_OK with the file URI to the activity's result handling,
        // which passes it on to the page's callback.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0]);
        // The chooser launch is also among the plain started intents, so nextStarted still returns
        // it after the for-result read.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(a).getAction());
        // The callback is cleared once used, so a later result cannot reach the same page
        // callback.
        assertNull(HtmlModeActivity.getFileCallback(a));

        // links: pages load in the web view, SSL errors cancel, actionitems go through the router
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // false means a page URL stays inside the web view.
        assertFalse(client.shouldOverrideUrlLoading(a.webView, server.baseUrl() + "/html/page2.html"));
        boolean[] cancelled = new boolean[1];
        // Only cancel is overridden; the error passed is null, so the client must cancel without
        // reading it.
        client.onReceivedSslError(a.webView, new SslErrorHandler() {
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
        // a download asks first, then hands the file to the system
        String media = server.baseUrl() + "/media/intro.wav";
        // An audio download first asks; the positive button then starts a view intent on the
        // application context with the URL as its data.
        shadowOf(a.webView).getDownloadListener().onDownloadStart(media, "", "", "audio/wav", 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(media, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // actionitems links are claimed by the client and routed, and item 95 opens
        // ImageViewDialogActivity for source s1.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "actionitems:95"));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(a)) != null);
        assertEquals(ImageViewDialogActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("s1", started[0].getStringExtra("SourceID"));
    }

    @Test
    public void hintIconOpensItsItemWhenClickableElseFades() throws Exception {
        HtmlModeActivity a = startHtmlMode();
        ImageView hint = HtmlModeActivity.getHintView(a);
        // The icon loads on a background thread, so the test waits until it is marked loaded.
        waitFor(() -> HtmlModeActivity.isIconLoaded(a));
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        // A click on a clickable icon opens ActionItem 301 and hides the icon.
        assertEquals(301, ((ActionItem) nextStarted(a).getSerializableExtra("ActionItem")).id);
        assertEquals(View.GONE, hint.getVisibility());

        synchronized (server.state) {
            // IconMode 1 gives the next HTML mode an icon with no click listener, which fades on
            // its own.
            server.state.htmlMode.put("IconMode", 1);
        }
        HtmlModeActivity b = startHtmlMode();
        waitFor(() -> HtmlModeActivity.isIconLoaded(b));
        ImageView hint2 = HtmlModeActivity.getHintView(b);
        assertFalse(hint2.hasOnClickListeners());
        assertEquals(View.VISIBLE, hint2.getVisibility());
        // the fade is scheduled once the loader thread has seen the icon: IconDelay (3 s) after that it is gone
        waitFor(() -> {
            // Advancing the clock inside the condition runs on every poll, so the fade runs
            // whenever the loader posts it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return hint2.getVisibility() == View.GONE;
        });
    }

    private PhoneGap startPhoneGap(Intent intent) {
        PhoneGap p = Robolectric.buildActivity(PhoneGap.class, intent).setup().get();
        // When an ad is due the popup appears before any load; otherwise the page loads at once,
        // so either condition ends the wait.
        waitFor(() -> PhoneGap.hasAdvPopup(p) || shadowOf(p.webView).getLastLoadedUrl() != null);
        return p;
    }

    @Test
    public void phoneGapShowsItsAdThenThePageAndATapOpensTheAdsItem() {
        // The web home's link 94 opens PhoneGap with page1.html in its url extra.
        Intent intent = openFromWebHome("actionitems:94");
        String url = server.baseUrl() + "/html/page1.html";
        assertEquals(PhoneGap.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        PhoneGap p = startPhoneGap(intent);
        assertEquals(View.VISIBLE, p.overlayLayout.getVisibility());
        // While the ad overlay is up, the page has not been loaded.
        assertNull(shadowOf(p.webView).getLastLoadedUrl());
        // The date the ad was shown is stored in the login preferences; the second start below
        // depends on it.
        waitFor(() -> !p.getSharedPreferences("login", 0).getString("LastAdvPopupDate", "").equals(""));
        // The tap opens ActionItem 302, hides the overlay and lets the page load.
        p.imageView.performClick();
        assertEquals(302, ((ActionItem) nextStarted(p).getSerializableExtra("ActionItem")).id);
        assertEquals(View.GONE, p.overlayLayout.getVisibility());
        waitFor(() -> url.equals(shadowOf(p.webView).getLastLoadedUrl()));

        // shown a moment ago: the page loads at once
        PhoneGap again = startPhoneGap(intent);
        waitFor(() -> url.equals(shadowOf(again.webView).getLastLoadedUrl()));
        // The date just stored is within the interval, so no overlay is created and overlayLayout
        // stays null.
        assertNull(again.overlayLayout);
    }

    private void lastShown(long minutesAgo) {
        // Stores a last-shown time minutesAgo before now, e.g. 61 gives a time 61 minutes back;
        // commit writes it synchronously before the next activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("LastAdvPopupDate",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000))).commit();
    }

    @Test
    public void adRespectsItsIntervalHidesAfterDelayOrTouchAndNeverBlocksThePage() throws Exception {
        String url = server.baseUrl() + "/html/page3.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneGap.class).putExtra("url", url);
        // 59 and 61 minutes bracket the ad interval: 59 is too recent to show again, 61 is old
        // enough.
        lastShown(59);
        PhoneGap p = startPhoneGap(intent);
        waitFor(() -> url.equals(shadowOf(p.webView).getLastLoadedUrl()));
        assertNull(p.overlayLayout);
        // interval passed: shown, hidden after its delay, then the page
        lastShown(61);
        PhoneGap q = startPhoneGap(intent);
        waitFor(() -> PhoneGap.hasAdvPopup(q));
        waitFor(() -> {
            // Each poll advances the clock 3 s, so the ad's hide delay passes, the overlay goes
            // and the page loads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return url.equals(shadowOf(q.webView).getLastLoadedUrl());
        });
        assertEquals(View.GONE, q.overlayLayout.getVisibility());
        // a touch hides it at once
        lastShown(61);
        PhoneGap t = startPhoneGap(intent);
        waitFor(() -> PhoneGap.hasAdvPopup(t));
        // A touch on the overlay hides it without waiting for the delay.
        touch(t.overlayLayout, MotionEvent.ACTION_DOWN, 10);
        waitFor(() -> url.equals(shadowOf(t.webView).getLastLoadedUrl()));
        // an image that fails, or an ad without an image, still lets the page load
        synchronized (server.state) {
            // This image request fails; the overlay must still hide so the page loads.
            server.state.adv.put("Url", "{base}/img/missing.gif");
        }
        lastShown(61);
        PhoneGap f = startPhoneGap(intent);
        waitFor(() -> url.equals(shadowOf(f.webView).getLastLoadedUrl()));
        assertEquals(View.GONE, f.overlayLayout.getVisibility());
        synchronized (server.state) {
            // No lastShown reset before this start; the page has to load whichever way the
            // imageless ad is handled.
            server.state.adv.put("Type", 2);
        }
        PhoneGap d = startPhoneGap(intent);
        waitFor(() -> url.equals(shadowOf(d.webView).getLastLoadedUrl()));
    }

    private static void assertKept(ImageView view) {
        // Fails if the bitmap behind the drawable was recycled; the drawable must be a
        // BitmapDrawable for the cast.
        assertFalse(((BitmapDrawable) view.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iconsAlreadyAtTheirWidthStayUsable() throws Exception {
        // 60 % of the screen width: scaling returns the very bitmap it was given
        String size = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels * 60 / 100 + "x90.png";
        synchronized (server.state) {
            server.state.splash.put("ImageUrl", "{base}/img/splash_" + size);
            server.state.htmlMode.put("IconUrl", "{base}/img/hint_" + size);
            server.state.adv.put("Url", "{base}/img/adv_" + size);
        }
        // Menu type 2 is used here because it is the main start whose splash view is checked.
        assertKept((ImageView) startMain(2).findViewById(R.id.splash));
        HtmlModeActivity a = startHtmlMode();
        waitFor(() -> HtmlModeActivity.isIconLoaded(a));
        assertKept(HtmlModeActivity.getHintView(a));
        PhoneGap p = startPhoneGap(new Intent(RuntimeEnvironment.getApplication(), PhoneGap.class).putExtra("url", "about:blank"));
        // && binds tighter than ||, so the null checks only guard the drawable read; a hidden
        // overlay also ends the wait.
        waitFor(() -> p.imageView != null && p.imageView.getDrawable() != null || p.overlayLayout.getVisibility() == View.GONE);
        assertKept(p.imageView);
    }

    @Test
    public void imageViewerOpensFromItsDialogReloadsGoesHomeAndCloses() {
        Intent dialogIntent = openFromWebHome("actionitems:95");
        ImageViewDialogActivity dialog = Robolectric.buildActivity(ImageViewDialogActivity.class, dialogIntent).setup().get();
        ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent viewerIntent = nextStarted(dialog);
        assertEquals(ImageViewerActivity.class.getName(), viewerIntent.getComponent().getClassName());
        assertEquals("s1", viewerIntent.getStringExtra("SourceID"));
        assertTrue(dialog.isFinishing());

        ImageViewerActivity v = Robolectric.buildActivity(ImageViewerActivity.class, viewerIntent).setup().get();
        String page = server.baseUrl() + "/viewer.html?SourceID=s1";
        waitFor(() -> page.equals(shadowOf(v.webView).getLastLoadedUrl()));
        // The server counts each page request for s1 as a view; the refresh below raises it to 2.
        assertEquals(1, server.state.viewerSources.get("s1").optInt("Views"));
        shadowOf(v.webView).getWebChromeClient().onProgressChanged(v.webView, 50);
        // Error code -2 is ERROR_HOST_LOOKUP; the toast shows web_error followed by ": " and the
        // description.
        shadowOf(v.webView).getWebViewClient().onReceivedError(v.webView, -2, "offline", page);
        assertEquals(v.getString(R.string.web_error) + ": offline", ShadowToast.getTextOfLatestToast());

        // the controller: the menu button toggles it, a touch on the page hides it
        View controller = v.findViewById(R.id.viewer_controller);
        v.findViewById(R.id.viewer_menu_button).performClick();
        assertEquals(View.VISIBLE, controller.getVisibility());
        touch(v.webView, MotionEvent.ACTION_DOWN, 10);
        assertEquals(View.GONE, controller.getVisibility());
        // The controller is opened again before its menu items are used.
        v.findViewById(R.id.viewer_menu_button).performClick();

        ListView menu = v.menuList;
        // A null convertView builds a fresh, unattached row, so its click only works if the
        // adapter sets the listener on the row itself.
        View refresh = menu.getAdapter().getView(0, null, menu);
        assertEquals(v.getString(R.string.viewer_refresh), ((TextView) refresh.findViewById(R.id.title)).getText().toString());
        refresh.performClick();
        waitFor(() -> server.state.viewerSources.get("s1").optInt("Views") == 2);
        View home = menu.getAdapter().getView(1, null, menu);
        assertEquals(v.getString(R.string.viewer_home), ((TextView) home.findViewById(R.id.title)).getText().toString());
        home.performClick();
        Intent main = nextStarted(v);
        assertEquals(cn.zhui.client3335973.main.class.getName(), main.getComponent().getClassName());
        // The exact flags CLEAR_TOP and SINGLE_TOP make the start return to a main already in the
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        v.findViewById(R.id.viewer_close).performClick();
        assertTrue(v.isFinishing());

        // an unknown source says so
        ImageViewerActivity none = Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent().putExtra("SourceID", "nope")).setup().get();
        // An unknown SourceID shows this toast and leaves the web view without any URL.
        waitFor(() -> "No such source: nope".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(none.webView).getLastLoadedUrl());
    }

    @Test
    public void mediaPlayerPlaysShowsTimeTogglesSeeksAndCloses() {
        Intent intent = openFromWebHome("actionitems:96");
        assertEquals(MediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Registers a 120000 ms (2:00) duration with zero preparation delay for the intent's url,
        // so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("url")),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        MediaPlayerActivity m = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        TextView time = MediaPlayerActivity.getTimeView(m);
        waitFor(() -> time.getVisibility() == View.VISIBLE);
        assertEquals("film", MediaPlayerActivity.getTitleView(m).getText().toString());
        assertEquals(View.GONE, MediaPlayerActivity.getLoadingView(m).getVisibility());
        assertTrue(MediaPlayerActivity.getMediaPlayer(m).isPlaying());
        // The part after " / " is the duration, 120000 ms shown as 02:00.
        waitFor(() -> time.getText().toString().endsWith(" / 02:00"));

        ImageView button = MediaPlayerActivity.getPlayPauseButton(m);
        button.performClick();
        assertFalse(MediaPlayerActivity.getMediaPlayer(m).isPlaying());
        // getCreatedFromResId tells which drawable resource the button now shows: play while
        // paused.
        assertEquals(R.drawable.media_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertTrue(MediaPlayerActivity.getMediaPlayer(m).isPlaying());
        assertEquals(R.drawable.media_pause, shadowOf(button.getDrawable()).getCreatedFromResId());

        SeekBar bar = MediaPlayerActivity.getProgressBar(m);
        // A user change to progress 500 seeks to half of the 120000 ms duration, 60000.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        // The seek is applied on the main looper, so it is idled before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, MediaPlayerActivity.getMediaPlayer(m).getCurrentPosition());
        m.findViewById(R.id.media_close).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void timeIsShownAsMinutesAndSeconds() {
        assertEquals("00:00", MediaPlayerActivity.formatTime(0));
        // Seconds are truncated: 59999 ms is 59 s, not 60.
        assertEquals("00:59", MediaPlayerActivity.formatTime(59999));
        assertEquals("01:01", MediaPlayerActivity.formatTime(61000));
        // Minutes are never folded into hours: 7200000 ms is 120 minutes.
        assertEquals("120:00", MediaPlayerActivity.formatTime(7200000));
    }

    /** The file-chooser request of a page's upload field asking for images. */
    private static final class Params extends WebChromeClient.FileChooserParams {
        /**
         * Single-file open mode, the mode of a plain upload field.
         */
        public int getMode() {
            return MODE_OPEN;
        }

        public String[] getAcceptTypes() {
            return new String[] {"image/*"};
        }

        public boolean isCaptureEnabled() {
            return false;
        }

        public CharSequence getTitle() {
            return null;
        }

        public String getFilenameHint() {
            return null;
        }

        /**
         * A null intent means the app has to build its own chooser intent, which the upload test
         * checks.
         */
        public Intent createIntent() {
            return null;
        }
    }
}
