/*
 * Robolectric tests that drive the account screens against a test server whose routes and state
 * the tests read and replace. Each test opens a screen through ActionLauncher with an item from
 * the server's seeded groups, types, clicks, and waits for the asynchronous request to finish.
 * Assertions then check the app side (toasts, dialogs, finished activities, the login preferences
 * and UrlBuilder.loginString) and the server's state. Some tests wrap a route to inspect how a
 * request was sent before handing it to the real handler.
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
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import cn.zhui.client3335973.view.WeShopLoginView;
import server.AppServer;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.ApiClient;
import unnamed.NetworkResult;
import unnamed.UrlBuilder;
import unnamed.UserInfoResult;

/** Login by password and by phone code, registration, password and user-name change, account menu, user info. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTestSupport {

    /**
     * The preferences file the app keeps its login in, read back to check what was stored.
     */
    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", 0);
    }

    /** Opens item index of the seed's account group through the router and builds the screen it starts. */
    private Activity route(int index) throws Exception {
        // Group 60 of the seeded state is the account group. As the tests assert, index 0 opens
        // the phone login page, 1 password login, 2 registration, 3 the account menu and 4 user
        // info.
        ActionItem item = new ActionItem(new NetworkResult(
                server.state.groups.get(60).getJSONArray("Items").getJSONObject(index)));
        // A plain activity acts as the launch source, so the intent the router starts can be read
        // from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionLauncher.launch(host, item, null);
        return start(nextStarted(host));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The intent's component names the target class, so the class is loaded by name and built
        // with that same intent, and the screen sees the router's extras.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // Depth-first search in child order; the first match wins, so with several buttons the
        // earliest in the tree is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        // The check compares only the latest toast, so earlier toasts with other text cannot
        // satisfy it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void passwordLoginStoresTheLoginStringAndCloses() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        AppServer.Handler real = server.routes.get("/passport/UserLogin.json");
        // Wraps the real login route to count requests and to check that the password is not in
        // the address before handing the request on.
        server.routes.put("/passport/UserLogin.json", r -> {
            calls.incrementAndGet();
            assertFalse(r.address(), r.address().contains("123456")); // the password travels in the body
            return real.handle(r);
        });
        Activity a = route(1);
        assertEquals(LoginActivity.class, a.getClass());
        type(a, R.id.username_edit_text, "demo");
        a.findViewById(R.id.login_text_view).performClick();
        // With only a user name typed, no request may be sent. The sleep and the trivially true
        // wait give any stray request time to arrive before the count is checked.
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals(0, calls.get());
        type(a, R.id.password_edit_text, "654321");
        a.findViewById(R.id.login_text_view).performClick();
        // A wrong password gets the server's message and leaves the screen open with no login
        // string set.
        waitForToast("Wrong user name or password");
        assertFalse(a.isFinishing());
        assertEquals("", UrlBuilder.loginString);
        // The right password with spaces around it still logs in.
        type(a, R.id.password_edit_text, " 123456 ");
        a.findViewById(R.id.login_text_view).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("demo-token", UrlBuilder.loginString);
        assertEquals("demo-token", login().getString("loginstr", ""));
        assertEquals("demo", login().getString("username", ""));
        // Two requests in all, the wrong password and the right one; the click without a password
        // sent none.
        assertEquals(2, calls.get());
    }

    private WeShopLoginView phonePage(BaseActivity[] host) throws Exception {
        // Account item 0 opens the phone login page inside a host activity, and the page is found
        // by type in its window.
        host[0] = (BaseActivity) route(0);
        return find(host[0].getWindow().getDecorView(), WeShopLoginView.class);
    }

    /** Opens "My home" (item 1 of the seed's "Me" group) through the router and waits for its page's intent. */
    private Intent myHome() throws Exception {
        // Group 70 item 1 is My home. The page it starts carries a UserInfoResult, whose name
        // shows which account requests are made as.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActionLauncher.launch(from, new ActionItem(new NetworkResult(
                server.state.groups.get(70).getJSONArray("Items").getJSONObject(1))), null);
        Intent[] started = new Intent[1];
        // The intent is polled because the router may start the page only after its request
        // returns.
        waitFor(() -> (started[0] = nextStarted(from)) != null);
        return started[0];
    }

    @Test
    public void afterAPhoneLoginRequestsAreMadeAsThePhoneUser() throws Exception {
        // Starts logged in as demo, so the test shows that the phone login replaces that account.
        logInAsDemo();
        server.state.phoneCodes.put("13800000000", "123456");
        BaseActivity[] host = new BaseActivity[1];
        WeShopLoginView page = phonePage(host);
        WeShopLoginView.getPhoneInput(page).setText("13800000000");
        WeShopLoginView.getCodeInput(page).setText("123456");
        ((ViewGroup) page).getChildAt(2).performClick();
        waitFor(host[0]::isFinishing);
        String token = server.state.phones.get("13800000000");
        assertEquals(token, login().getString("loginstr", ""));
        assertEquals(server.state.user(token).userName, ((UserInfoResult) myHome().getSerializableExtra("UserInfo")).name);
    }

    @Test
    public void codeCountdownDoesNotHoldOtherPages() throws Exception {
        logInAsDemo();
        // My home still opens while the 60-second count is running; the count is then ended so its
        // thread does not keep running.
        WeShopLoginView page = phonePage(new BaseActivity[1]);
        Button send = WeShopLoginView.getSendCodeButton(page);
        WeShopLoginView.getPhoneInput(page).setText("13800000000");
        send.performClick();
        waitFor(() -> "Resend in 60s".equals(send.getText().toString()));
        assertNotNull(myHome().getSerializableExtra("UserInfo"));
        endCountdown(send);
    }

    /** Interrupts the code countdown's thread until the send button is back: each interrupt skips one second. */
    private static void endCountdown(Button send) {
        PrintStream err = System.err;
        // The error stream is silenced while the countdown thread is interrupted, and restored in
        // finally even if the wait fails.
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        try {
            waitFor(() -> {
                Thread.getAllStackTraces().forEach((t, stack) -> {
                    // Threads are picked out by a LoginCountdownTask frame in their stack.
                    // Interrupting them until the button is enabled runs the count down to zero.
                    if (Arrays.toString(stack).contains("LoginCountdownTask")) t.interrupt();
                });
                return send.isEnabled();
            });
        } finally {
            System.setErr(err);
        }
    }

    @Test
    public void phoneLoginChecksThePhoneCountsDownAndLogsInWithTheSentCode() throws Exception {
        Thread[] countdown = new Thread[1];
        // Every AsyncTask runs on a new thread stored in countdown[0], so the test can tell
        // whether a countdown was started.
        ShadowPausedAsyncTask.overrideExecutor(task -> (countdown[0] = new Thread(task)).start());
        BaseActivity[] host = new BaseActivity[1];
        WeShopLoginView page = phonePage(host);
        BaseActivity a = host[0];
        Button send = WeShopLoginView.getSendCodeButton(page);
        EditText phone = WeShopLoginView.getPhoneInput(page);
        send.performClick();
        assertEquals(a.getString(R.string.phone_empty), ShadowToast.getTextOfLatestToast());
        phone.setText("1380000000");
        send.performClick();
        assertEquals(a.getString(R.string.phone_invalid), ShadowToast.getTextOfLatestToast());
        // An empty number and a ten-digit number are both rejected before any task starts, as the
        // still-null countdown shows.
        assertNull(countdown[0]);

        phone.setText("13800000000");
        send.performClick();
        // An eleven-digit number starts the count at 60 and disables the button while the server
        // records a code.
        waitFor(() -> "Resend in 60s".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        waitFor(() -> server.state.phoneCodes.containsKey("13800000000"));
        String code = server.state.phoneCodes.get("13800000000");
        // Picks a code certain to differ from the sent one: 111111 when the sent code is 000000,
        // otherwise 000000.
        WeShopLoginView.getCodeInput(page).setText(code.equals("000000") ? "111111" : "000000");
        // Cleared so the wait below can only match a toast from this click.
        ShadowToast.reset();
        ((ViewGroup) page).getChildAt(2).performClick();
        waitForToast("Wrong code");
        assertFalse(a.isFinishing());
        assertFalse(MyApplication.isLoggedIn);

        WeShopLoginView.getCodeInput(page).setText(code);
        ((ViewGroup) page).getChildAt(2).performClick();
        waitFor(a::isFinishing);
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.state.user(UrlBuilder.loginString));
        assertTrue(MyApplication.isLoggedIn);
        // The code is removed from the server once it has been used.
        assertFalse(server.state.phoneCodes.containsKey("13800000000"));

        // the count ends at 0 and gives the button back
        endCountdown(send);
        assertEquals(a.getString(R.string.get_code), send.getText().toString());
    }

    @Test
    public void refusedCodeRequestShowsTheServersMessage() throws Exception {
        // No AsyncTask runs in this test, so no countdown starts and the server's dialog is the
        // only result of the click.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        BaseActivity[] host = new BaseActivity[1];
        WeShopLoginView page = phonePage(host);
        // eleven characters pass the app's check, but not the server's
        WeShopLoginView.getPhoneInput(page).setText("138-0000-00");
        WeShopLoginView.getSendCodeButton(page).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Invalid phone number", shadowOf(latestDialog()).getMessage().toString());
        // The dialog's positive button only closes it.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !latestDialog().isShowing());
    }

    @Test
    public void loginLinksOpenTheirPagesOrSayTheyAreNotSet() throws Exception {
        BaseActivity[] host = new BaseActivity[1];
        WeShopLoginView page = phonePage(host);
        // Both source ids are static, so they are emptied again at the end to keep later tests
        // unaffected. While they are empty, the first link only shows a toast.
        MyApplication.firstSourceId = "";
        MyApplication.secondSourceId = "";
        ((ViewGroup) page).getChildAt(3).performClick();
        assertEquals(host[0].getString(R.string.link_not_set), ShadowToast.getTextOfLatestToast());
        MyApplication.firstSourceId = "terms";
        MyApplication.secondSourceId = "privacy";
        ((ViewGroup) page).getChildAt(3).performClick();
        ActionItem first = (ActionItem) nextStarted(host[0]).getSerializableExtra("ActionItem");
        ((ViewGroup) page).getChildAt(4).performClick();
        ActionItem second = (ActionItem) nextStarted(host[0]).getSerializableExtra("ActionItem");
        // The first link's action is type 10 with action id 20 and carries its source id; the
        // second carries its own.
        assertEquals(10, first.type);
        assertEquals(20, first.actionId);
        assertEquals("terms", first.sourceId);
        assertEquals("privacy", second.sourceId);
        MyApplication.firstSourceId = "";
        MyApplication.secondSourceId = "";
    }

    @Test
    public void registrationCreatesTheAccountOrShowsTheNameIsTaken() throws Exception {
        AppServer.Handler real = server.routes.get("/passport/UserReg.json");
        // Same wrapping as the login test: the registration password must travel outside the
        // address.
        server.routes.put("/passport/UserReg.json", r -> {
            assertFalse(r.address(), r.address().contains("secret")); // the password travels in the body
            return real.handle(r);
        });
        Activity a = route(2);
        assertEquals(RegActivity.class, a.getClass());
        type(a, R.id.user_name, "demo");
        type(a, R.id.pass_word, "secret");
        a.findViewById(R.id.phoneregsubmit).performClick();
        // demo already exists in the seeded state, so the server refuses it and the screen stays
        // open.
        waitForToast("The user name demo is already taken");
        assertFalse(a.isFinishing());
        type(a, R.id.user_name, "alice");
        type(a, R.id.user_email, "alice@example.org");
        type(a, R.id.user_mobile, "13900000000");
        a.findViewById(R.id.phoneregsubmit).performClick();
        waitFor(a::isFinishing);
        assertEquals("Registered as alice", ShadowToast.getTextOfLatestToast());
        String loginStr = login().getString("loginstr", "");
        assertEquals("alice", server.state.user(loginStr).userName);
        assertEquals("secret", server.state.user(loginStr).password);
        assertEquals(loginStr, UrlBuilder.loginString);
        // The mobile number given at registration maps, on the server, to the new account's login
        // string.
        assertEquals(loginStr, server.state.phones.get("13900000000"));
    }

    @Test
    public void groupTabsOfScreensOfTheirOwnStartThoseScreens() {
        logInAsDemo();
        // Pairs of a group id and the screen that clicking the group's second tab must start.
        String[][] tabs = {{"60", LoginActivity.class.getName()}, {"93", MyCouponActivity.class.getName()}};
        for (String[] tab : tabs) {
            // the web home's actionitems link opens the group's first item with the group as tabs
            ApiClient.resolveUrl(RuntimeEnvironment.getApplication(), "actionitems:" + tab[0]);
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            BaseActivity host = open(started[0]);
            // The content view is walked by child position to reach the second tab of the tab bar.
            ViewGroup root = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
            ((ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick();
            assertEquals(tab[1], nextStarted(host).getComponent().getClassName());
        }
    }

    /** The account menu with its four rows; row i's screen is built. */
    private Activity menuRow(int row) throws Exception {
        // Account item 3 is the account menu. The row's screen must be started with isExtends set,
        // and it is built from that intent.
        ManageAccountActivity menu = (ManageAccountActivity) route(3);
        shadowOf(menu.listView).performItemClick(row);
        Intent next = nextStarted(menu);
        assertTrue(next.getBooleanExtra("isExtends", false));
        return start(next);
    }

    @Test
    public void accountMenuRowsOpenTheirScreens() throws Exception {
        ManageAccountActivity menu = (ManageAccountActivity) route(3);
        assertEquals(4, menu.listView.getAdapter().getCount());
        Class<?>[] targets = {ChangeUsernameActivity.class, ChangePasswordActivity.class, LoginActivity.class, UserInfoActivity.class};
        // Rows 0 to 3 start, in order, the user name change, password change, login and user info
        // screens.
        for (int i = 0; i < 4; i++) {
            shadowOf(menu.listView).performItemClick(i);
            assertEquals(targets[i].getName(), nextStarted(menu).getComponent().getClassName());
        }
    }

    private static int icon(View row) {
        // Gives the resource id the row icon's drawable was created from, so icons can be compared
        // by id.
        return shadowOf(((ImageView) row.findViewById(R.id.option_row_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void optionsAccountRowOpensTheMenuUnlessHidden() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionListActivity.class).putExtra("isExtends", true);
        OptionListActivity shown = Robolectric.buildActivity(OptionListActivity.class, intent).setup().get();
        ListView list = shown.listView;
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(shown.getString(R.string.manage_account), ((TextView) row.findViewById(R.id.option_row_title)).getText().toString());
        row.performClick();
        Intent manage = nextStarted(shown);
        assertEquals(ManageAccountActivity.class.getName(), manage.getComponent().getClassName());
        assertTrue(manage.getBooleanExtra("isExtends", false));
        // Row 2 shows icon_menu2.
        assertEquals(R.drawable.icon_menu2, icon(list.getAdapter().getView(2, null, list)));

        // With HideAccount the account row disappears: three rows remain, and the update row moves
        // to position 1 with icon_menu2.
        intent.putExtra("HideAccount", true);
        OptionListActivity hidden = Robolectric.buildActivity(OptionListActivity.class, intent).setup().get();
        list = hidden.listView;
        assertEquals(3, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(hidden.getString(R.string.option_update), ((TextView) second.findViewById(R.id.option_row_title)).getText().toString());
        assertEquals(R.drawable.icon_menu2, icon(second));
    }

    @Test
    public void changePasswordNeedsTheOldOneAndClearsTheSavedOne() throws Exception {
        logInAsDemo();
        // A saved password is stored first so the test can check that a successful change clears
        // it.
        login().edit().putString("password", "123456").commit();
        Activity a = menuRow(1);
        type(a, R.id.old_password_edit_text, "000000");
        type(a, R.id.new_password_edit_text, "abcdef");
        a.findViewById(R.id.change_password_text_view).performClick();
        waitForToast("The current password is wrong");
        assertFalse(a.isFinishing());
        // A refused change must leave the server's password as it was.
        assertEquals("123456", server.state.user("demo-token").password);
        type(a, R.id.old_password_edit_text, "123456");
        a.findViewById(R.id.change_password_text_view).performClick();
        waitFor(a::isFinishing);
        waitForToast("Password changed");
        assertEquals("abcdef", server.state.user("demo-token").password);
        // The default x separates a cleared value, an empty string, from a missing key.
        assertEquals("", login().getString("password", "x"));
    }

    @Test
    public void changePasswordSendsThePasswordsInTheBodyNotTheAddress() throws Exception {
        logInAsDemo();
        String[] address = new String[1];
        AppServer.Handler real = server.routes.get("/passport/UserPswEdit.json");
        server.routes.put("/passport/UserPswEdit.json", r -> {
            address[0] = r.address();
            return real.handle(r);
        });
        Activity a = menuRow(1);
        type(a, R.id.old_password_edit_text, "123456");
        type(a, R.id.new_password_edit_text, "abcdef");
        a.findViewById(R.id.change_password_text_view).performClick();
        waitFor(a::isFinishing);
        assertEquals("abcdef", server.state.user("demo-token").password);
        // The captured address must contain neither the old password nor the new one.
        assertFalse(address[0], address[0].contains("123456") || address[0].contains("abcdef"));
    }

    @Test
    public void changeUserNameSavesItOnTheServerAndShowsIt() throws Exception {
        logInAsDemo();
        login().edit().putString("username", "demo").commit();
        Activity a = menuRow(0);
        EditText current = (EditText) a.findViewById(R.id.old_username_edit_text);
        assertEquals("demo", current.getText().toString());
        type(a, R.id.new_username_edit_text, "demo2");
        a.findViewById(R.id.change_username_text_view).performClick();
        waitForToast("User name changed to demo2");
        assertEquals("demo2", current.getText().toString());
        assertEquals("demo2", server.state.user("demo-token").userName);
        assertEquals("demo2", login().getString("username", ""));
        // After the rename, the user's order 1001 is still found and chats are kept under the new
        // name.
        assertNotNull(server.state.order(server.state.user("demo-token"), 1001));
        assertTrue(server.state.chats.containsKey("demo2"));
    }

    @Test
    public void userInfoLogoutClearsTheLogin() throws Exception {
        logInAsDemo();
        // A TSID and a haveSend flag are put in the default preferences so the test can check that
        // logout clears them too.
        RuntimeEnvironment.getApplication().getSharedPreferences("cn.zhui.client3335973_preferences", 0).edit()
                .putString("TSID", "t1").putBoolean("haveSend", true).commit();
        Activity a = route(4);
        find(a.getWindow().getDecorView(), Button.class).performClick();
        assertEquals(a.getString(R.string.logout_confirm), shadowOf(latestDialog()).getMessage().toString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        // Logout finishes the screen with result code 1, and clears the login string in memory and
        // in preferences.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("", UrlBuilder.loginString);
        assertEquals("", login().getString("loginstr", "x"));
        SharedPreferences settings = a.getSharedPreferences("cn.zhui.client3335973_preferences", 0);
        assertEquals("", settings.getString("TSID", "x"));
        assertFalse(settings.getBoolean("haveSend", true));
    }

    @Test
    public void userInfoLoggedOutOffersLoginOrRegistration() throws Exception {
        Class<?>[] targets = {LoginActivity.class, RegActivity.class};
        for (int i = 0; i < 2; i++) {
            Activity screen = route(4);
            find(screen.getWindow().getDecorView(), Button.class).performClick();
            AlertDialog dialog = latestDialog();
            assertEquals(screen.getString(R.string.not_logged_in), shadowOf(dialog).getMessage().toString());
            // Without a login the dialog offers two ways out: positive goes to login and neutral
            // to registration, each tried on a freshly routed screen.
            dialog.getButton(i == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEUTRAL).performClick();
            waitFor(screen::isFinishing);
            assertEquals(targets[i].getName(), nextStarted(screen).getComponent().getClassName());
        }
    }
}
