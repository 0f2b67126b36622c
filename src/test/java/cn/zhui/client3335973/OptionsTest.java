/*
 * Robolectric tests for the options list, the local settings screen, the background check service,
 * the update check, logout and the share screen, run against the in-process server that
 * AppTestSupport provides. Each test builds its screen through the small static helpers and then
 * acts on adapter rows or preference listeners directly. It asserts on Robolectric shadows
 * (started intents and services, toasts, dialogs, notifications) and on the server's state. Work
 * that finishes later is awaited with inherited waitFor conditions, and server answers are steered
 * by editing server.state or replacing entries in server.routes before the action runs.
 */
package cn.zhui.client3335973;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.AppServer;
import server.Endpoints;
import unnamed.ActionItem;

/** The options list, local settings, background check, update check, logout and share. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest extends AppTestSupport {

    /**
     * The Robolectric application context, used for intents, the preferences file and system
     * services.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup() runs create, start and resume, so the list adapter is filled before the activity is
     * returned; the isFromUserInfo extra is the one the logout test later finds echoed in the
     * result intent.
     */
    private static OptionListActivity options() {
        Intent intent = new Intent(app(), OptionListActivity.class).putExtra("isExtends", true)
                .putExtra("isFromUserInfo", true).putExtra("HideAccount", true);
        return Robolectric.buildActivity(OptionListActivity.class, intent).setup().get();
    }

    /**
     * Builds the row straight from the adapter with no recycled view, so touches and clicks run on
     * a fresh view that is not laid out in the list.
     */
    private static View row(OptionListActivity a, int position) {
        return a.listView.getAdapter().getView(position, null, a.listView);
    }

    /**
     * The default preferences file is the package name plus "_preferences", opened in private mode
     * 0; the settings screen saves there, and runCheck writes it before the service starts.
     */
    private static SharedPreferences settings() {
        return app().getSharedPreferences("cn.zhui.client3335973_preferences", 0);
    }

    @Test
    public void rowsOpenSettingsAndMarkTheTouchedRow() {
        OptionListActivity a = options();
        // Row 0 opens settings, row 1 checks for updates and row 2 logs out, as the later tests
        // use them.
        assertEquals(3, a.listView.getAdapter().getCount());
        View settingsRow = row(a, 0);
        long now = SystemClock.uptimeMillis();
        // Only a down event at (1,1) is sent, with no up, so the pressed mark must appear on touch
        // down, before any click.
        settingsRow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(a.getResources().getColor(R.color.transparentPressedMark),
                ((ColorDrawable) settingsRow.getBackground()).getColor());
        settingsRow.performClick();
        assertEquals(LocalSettingsActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsDialogWhoseButtonOpensTheLink() {
        // A version above the app's 1.0 (seen in the next test's toast), so the check offers a
        // download dialog naming it.
        server.state.latestVersion = "1.1";
        OptionListActivity a = options();
        row(a, 1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The positive button opens the download link as a VIEW intent on the server's base URL.
        assertEquals(server.baseUrl() + "/download/client.apk", open.getDataString());
    }

    @Test
    public void sameVersionOrServerErrorShowsTheMessage() {
        // Default server state reports the same version, so only a toast appears.
        OptionListActivity a = options();
        row(a, 1).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("1.0 is the current version", ShadowToast.getTextOfLatestToast());
        // The update route now answers failure with a message; the app shows that message as a
        // toast and still opens no dialog.
        server.routes.put("/utility/Update.json", r -> Endpoints.answer(false, "Maintenance"));
        row(a, 1).performClick();
        waitFor(() -> "Maintenance".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutConfirmLogsOutOnTheServer() {
        // Logging in first gives the server a user for demo-token, which a confirmed logout must
        // remove.
        logInAsDemo();
        OptionListActivity a = options();
        row(a, 2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertNull(server.state.user("demo-token"));
        assertEquals(a.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        // Result code 10099 and the echoed isFromUserInfo extra tell the calling screen that
        // logout happened.
        assertEquals(10099, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isFromUserInfo", false));
    }

    @Test
    public void logoutFailureToastsAndClosesTheProgress() {
        // With no login the server refuses the logout, so logout_fail is toasted, the progress
        // dialog is dismissed and the activity stays open.
        OptionListActivity a = options();
        row(a, 2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.logout_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(OptionListActivity.getProgressDialog(a).isShowing());
        assertFalse(a.isFinishing());
        // a request that fails outright ends the same way
        ShadowToast.reset();
        // An HTTP 500 with a plain-text body makes the request itself fail, rather than returning
        // a failure answer.
        server.routes.put("/weshop/login/WsUserLogout.json", r -> AppServer.Reply.text(500, "text/plain", "down"));
        row(a, 2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.logout_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(OptionListActivity.getProgressDialog(a).isShowing());
    }

    @Test
    public void settingsStartAndStopTheServiceAndSaveSummaries() {
        LocalSettingsActivity s = Robolectric.buildActivity(LocalSettingsActivity.class).setup().get();
        CheckBoxPreference bg = (CheckBoxPreference) s.findPreference("bgnotification");
        // Listeners are called directly instead of clicking the preferences, so only the
        // listener's side effects are checked: switching on starts CheckNewService and sets the
        // summary to "On".
        bg.getOnPreferenceChangeListener().onPreferenceChange(bg, true);
        assertEquals(CheckNewService.class.getName(), shadowOf(s).getNextStartedService().getComponent().getClassName());
        assertEquals("On", bg.getSummary());
        // the last interval is the one no loop step matches
        ListPreference interval = (ListPreference) s.findPreference("interval");
        interval.getOnPreferenceChangeListener().onPreferenceChange(interval, "60");
        assertEquals("1 hour", interval.getSummary());
        interval.getOnPreferenceChangeListener().onPreferenceChange(interval, "15");
        assertEquals("15 minutes", interval.getSummary());
        // Changing the interval stops the running service and starts it again, so both a stop and
        // a start are recorded.
        assertNotNull(shadowOf(s).getNextStoppedService());
        assertNotNull(shadowOf(s).getNextStartedService());
        ListPreference start = (ListPreference) s.findPreference("starttime");
        start.getOnPreferenceChangeListener().onPreferenceChange(start, "9");
        assertEquals("9:00", start.getSummary());
        CheckBoxPreference vibrate = (CheckBoxPreference) s.findPreference("vibrate");
        vibrate.getOnPreferenceChangeListener().onPreferenceChange(vibrate, true);
        // The values given to the listeners end up in the preferences file, shown here for the
        // start hour and vibrate.
        assertEquals("9", settings().getString("starttime", ""));
        assertTrue(settings().getBoolean("vibrate", false));
        bg.getOnPreferenceChangeListener().onPreferenceChange(bg, false);
        assertEquals(CheckNewService.class.getName(), shadowOf(s).getNextStoppedService().getComponent().getClassName());
        assertFalse(settings().getBoolean("bgnotification", true));
    }

    /**
     * Logs in, enables the check with vibration for the hour window start to end, starts the
     * service with startId 1, then waits for a notification or one second, whichever comes first,
     * and destroys the service; the manager is returned for assertions.
     */
    private NotificationManager runCheck(int start, int end) throws Exception {
        logInAsDemo();
        settings().edit().putBoolean("bgnotification", true).putBoolean("vibrate", true)
                .putString("starttime", "" + start).putString("endtime", "" + end).commit();
        ServiceController<CheckNewService> service = Robolectric.buildService(CheckNewService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Deadline for the quiet case, where no notification ever arrives and the wait ends on
        // time alone.
        long end2 = System.currentTimeMillis() + 1000;
        waitFor(() -> shadowOf(manager).size() > 0 || System.currentTimeMillis() > end2);
        service.destroy();
        return manager;
    }

    @Test
    public void backgroundCheckNotifiesInsideTheHours() throws Exception {
        // A window from the current hour to the next always contains now; at hour 23 it is 23 to
        // 0, which wraps past midnight.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        NotificationManager manager = runCheck(hour, (hour + 1) % 24);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Check in today for your first reward.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The server marks the demo user's first message as Notified once the notification is
        // posted.
        assertTrue(server.state.user("demo-token").messages.get(0).optBoolean("Notified"));
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate is on, so a 300 ms vibration follows the notification.
        waitFor(() -> shadowOf(vibrator).getMilliseconds() == 300);
    }

    @Test
    public void backgroundCheckIsQuietOutsideTheHours() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Start is the next hour and end the current one, and the end is excluded: at 10 the
        // window is 11 to 10, covering every hour but 10.
        NotificationManager manager = runCheck((hour + 1) % 24, hour);
        assertEquals(0, shadowOf(manager).size());
        assertFalse(server.state.user("demo-token").messages.get(0).optBoolean("Notified"));
    }

    @Test
    public void quietHoursWindow() {
        // isInWindow(hour, start, end) includes start and excludes end; start above end wraps
        // midnight (22 to 6 holds 23 and 5 but not 12), and equal bounds hold every hour.
        assertTrue(CheckNewService.isInWindow(8, 8, 22));
        assertFalse(CheckNewService.isInWindow(22, 8, 22));
        assertTrue(CheckNewService.isInWindow(23, 22, 6));
        assertTrue(CheckNewService.isInWindow(5, 22, 6));
        assertFalse(CheckNewService.isInWindow(12, 22, 6));
        assertTrue(CheckNewService.isInWindow(3, 7, 7));
    }

    @Test
    public void shareChooserCarriesTitleAndLink() {
        ActionItem item = new ActionItem();
        // A relative page URL; the shared text must carry it prefixed with the server's base URL.
        item.url = "/page/7.html";
        Intent intent = new Intent(app(), ShareActivity.class).putExtra("ActionItem", item).putExtra("Title", "Spring sale");
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // ShareActivity starts a chooser wrapping a send intent with the title as subject, then
        // finishes itself.
        Intent chooser = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Spring sale", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "/page/7.html"));
        assertTrue(a.isFinishing());
    }
}
