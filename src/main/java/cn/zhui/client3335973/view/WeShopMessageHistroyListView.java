package cn.zhui.client3335973.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ActivityBackListener;
import unnamed.HistoryAdapter;
import unnamed.HistoryBackButtonListener;
import unnamed.HistoryDialogDismissListener;
import unnamed.HistoryLoader;
import unnamed.HistoryRefresher;
import unnamed.HistoryResult;
import unnamed.HistoryScrollListener;
import unnamed.HistorySendClickListener;
import unnamed.NoOpClickListener;

/**
 * The chat with one user: own and other messages, older pages (10 each) on scrolling to the top or
 * "load more", a picture preview panel, and the input bar that sends a message.
 */
public class WeShopMessageHistroyListView extends FrameLayout {
    /** The action type of this page. */
    public static final int TYPE = 285;
    public HistoryAdapter adapter;
    public HistoryAdapter historyAdapter;
    private final BaseActivity activity;
    private final Handler handler = new Handler();
    private final Session session = new Session();
    private final ChatInfo chatInfo = new ChatInfo();
    private final InputBar inputBar;
    private final ListView listView;
    /**
     * Holds the chat's messages with no element type.
     */
    private final ArrayList messages = new ArrayList();
    private final ArrayList previewItems = new ArrayList();
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance should be used by one thread at
     * a time.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final HistoryLoader loader;
    private final LinearLayout previewPanel;
    private final ImageView previewImage;
    private final TextView previewName;
    private final TextView previewTime;
    private final ImageView previewArrow;
    private final TextView previewClose;
    private HistoryResult result;
    /**
     * Starts at 1. markLoading raises it before each older page, so the first older page is 2.
     */
    private int page = 1;
    private int totalPages;
    private String latestTime;
    private String lastTime;
    private boolean loading;

    /** The other user of the chat. */
    public static final class Session {
        public int userId;
    }

    /** The query that names the chat in a send. */
    public static final class ChatInfo {
        /**
         * Replaced in the constructor; for example, an action id of 42 gives "ToUID=42".
         */
        public String queryString = "";
    }

    /** The text box and its send button. */
    public static final class InputBar extends LinearLayout {
        private final EditText edit;

        /**
         * sender runs when the send button is tapped.
         */
        InputBar(Context context, View.OnClickListener sender) {
            super(context);
            edit = new EditText(context);
            addView(edit, new LinearLayout.LayoutParams(0, -2, 1));
            Button send = new Button(context);
            send.setText(R.string.weshop_message_send);
            send.setOnClickListener(sender);
            addView(send);
        }

        public String getMessage() {
            // Returns the text as typed, untrimmed; an empty box gives "".
            return edit.getText().toString();
        }

        public void setMessage(String text) {
            edit.setText(text);
        }
    }

    public WeShopMessageHistroyListView(BaseActivity activity, ActionItem action) {
        super(activity);
        this.activity = activity;
        // The chat is with the user named by action.id.
        session.userId = action.id;
        chatInfo.queryString = "ToUID=" + action.id;
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(activity);
        // No dividers between messages.
        listView.setDivider(null);
        // Zero height with weight 1: the list takes what the input bar leaves.
        column.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        inputBar = new InputBar(activity, new HistorySendClickListener(this));
        column.addView(inputBar, new LinearLayout.LayoutParams(-1, -2));
        addView(column, new FrameLayout.LayoutParams(-1, -1));

        previewPanel = new LinearLayout(activity);
        previewPanel.setOrientation(LinearLayout.VERTICAL);
        // Nearly opaque white (alpha 0xf0), so the chat shows faintly under the panel.
        previewPanel.setBackgroundColor(0xf0ffffff);
        // A click listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the list beneath.
        previewPanel.setOnClickListener(new NoOpClickListener(this));
        previewClose = new TextView(activity);
        previewClose.setText(R.string.weshop_message_preview_close);
        previewClose.setPadding(16, 16, 16, 16);
        previewPanel.addView(previewClose);
        previewImage = new ImageView(activity);
        previewPanel.addView(previewImage, new LinearLayout.LayoutParams(-2, -2));
        previewName = new TextView(activity);
        previewPanel.addView(previewName);
        previewTime = new TextView(activity);
        previewPanel.addView(previewTime);
        previewArrow = new ImageView(activity);
        previewArrow.setImageResource(R.drawable.weshop_message_preview_arrow);
        previewPanel.addView(previewArrow);
        // Hidden until a preview is shown.
        previewPanel.setVisibility(View.GONE);
        // Added after the column, so it is drawn over the chat, at the top, and only as tall as
        // its content.
        addView(previewPanel, new FrameLayout.LayoutParams(-1, -2));

        loader = new HistoryLoader(this);
        listView.setOnScrollListener(new HistoryScrollListener(this));
        // Closing the chat by back key or back button reloads the conversation list (its unread counts have changed).
        activity.keyListener = new ActivityBackListener(this);
        activity.backListener = new HistoryBackButtonListener(this);
        // The first page loads only after every view and listener above is in place.
        new Thread(loader).start();
    }

    /** A page has arrived (worker thread): it is merged on the UI thread, which clears loading. */
    public static void onLoadFinished(final WeShopMessageHistroyListView view) {
        // The result is read before posting, so a later setResult does not change what this merge
        // adds. Both posts go to one handler and run in order, so previews are added before the
        // refresher runs.
        final HistoryResult page = view.result;
        view.handler.post(new Runnable() {
            public void run() {
                view.previewItems.addAll(page.previews);
            }
        });
        view.handler.post(new HistoryRefresher(view));
    }

    /** A failed load or send: its message in a dialog; loading may start again. */
    public static void checkDialog(WeShopMessageHistroyListView view, BaseActivity activity, String message) {
        // Cleared before the dialog appears, so a new load can start while it is open.
        view.loading = false;
        new AlertDialog.Builder(activity).setTitle(R.string.alert).setMessage(message)
                .setPositiveButton(R.string.dialog_btn_ok, new HistoryDialogDismissListener(view)).show();
    }

    public static void showMessage(WeShopMessageHistroyListView view, BaseActivity activity, String message) {
        // Same as checkDialog, so it too clears loading.
        checkDialog(view, activity, message);
    }

    public static BaseActivity getActivity(WeShopMessageHistroyListView view) {
        return view.activity;
    }

    public static Handler getHandler(WeShopMessageHistroyListView view) {
        return view.handler;
    }

    public static Session getSession(WeShopMessageHistroyListView view) {
        return view.session;
    }

    public static ChatInfo getChatInfo(WeShopMessageHistroyListView view) {
        return view.chatInfo;
    }

    public static InputBar getInputBar(WeShopMessageHistroyListView view) {
        return view.inputBar;
    }

    public static ArrayList getMessages(WeShopMessageHistroyListView view) {
        return view.messages;
    }

    public static ListView getListView(WeShopMessageHistroyListView view) {
        return view.listView;
    }

    public static HistoryResult getResult(WeShopMessageHistroyListView view) {
        return view.result;
    }

    public static void setResult(WeShopMessageHistroyListView view, HistoryResult result) {
        view.result = result;
    }

    /** The page being loaded or last loaded. */
    public static int getPage(WeShopMessageHistroyListView view) {
        return view.page;
    }

    public static int getPageIndex(WeShopMessageHistroyListView view) {
        // Same value as getPage.
        return view.page;
    }

    public static int getPageCount(WeShopMessageHistroyListView view) {
        return view.totalPages;
    }

    public static void setTotalPages(WeShopMessageHistroyListView view, int totalPages) {
        view.totalPages = totalPages;
    }

    /** The time the next older message is compared with. */
    public static String getLatestTime(WeShopMessageHistroyListView view) {
        return view.latestTime;
    }

    public static void setLatestTime(WeShopMessageHistroyListView view, String time) {
        view.latestTime = time;
    }

    /** The newest message's time, which a sent message is compared with. */
    public static String getLastTime(WeShopMessageHistroyListView view) {
        return view.lastTime;
    }

    public static void setLastTime(WeShopMessageHistroyListView view, String time) {
        view.lastTime = time;
    }

    public static void setMaxTime(WeShopMessageHistroyListView view, String time) {
        // Sets the same field as setLastTime.
        view.lastTime = time;
    }

    public static SimpleDateFormat getDateFormat(WeShopMessageHistroyListView view) {
        return view.dateFormat;
    }

    public static HistoryLoader getLoader(WeShopMessageHistroyListView view) {
        return view.loader;
    }

    public static HistoryLoader getLoadMoreTask(WeShopMessageHistroyListView view) {
        // The same loader instance as getLoader. Each new Thread started with it runs it again.
        return view.loader;
    }

    public static boolean isLoading(WeShopMessageHistroyListView view) {
        return view.loading;
    }

    public static void setLoading(WeShopMessageHistroyListView view, boolean loading) {
        view.loading = loading;
    }

    /** An older page is about to load: loading is set and the page moves on. */
    public static void markLoading(WeShopMessageHistroyListView view) {
        view.loading = true;
        // The page moves on even if the load then fails. checkDialog only clears loading and
        // leaves the page as it is.
        view.page++;
    }

    public static void showLoading(WeShopMessageHistroyListView view) {
        // Same as markLoading, so it also advances the page.
        markLoading(view);
    }

    public static ArrayList getPreviewItems(WeShopMessageHistroyListView view) {
        return view.previewItems;
    }

    public static ImageView getPreviewImage(WeShopMessageHistroyListView view) {
        return view.previewImage;
    }

    public static TextView getPreviewName(WeShopMessageHistroyListView view) {
        return view.previewName;
    }

    public static TextView getPreviewTime(WeShopMessageHistroyListView view) {
        return view.previewTime;
    }

    public static LinearLayout getPreviewPanel(WeShopMessageHistroyListView view) {
        return view.previewPanel;
    }

    public static TextView getPreviewClose(WeShopMessageHistroyListView view) {
        return view.previewClose;
    }

    public static ImageView getPreviewArrow(WeShopMessageHistroyListView view) {
        return view.previewArrow;
    }
}
