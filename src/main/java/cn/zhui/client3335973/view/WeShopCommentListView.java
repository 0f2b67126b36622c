/*
 * Lists comments and lets the user post one. The constructor copies the action's parameter into
 * baseUrl, the action's url and the query in params. It then builds a filter button, the list and
 * an input row, takes over the activity's result listener, and starts loading page 1 with the
 * loading flag set. Scrolling to the last row starts the next page while the list reports more and
 * nothing is loading; the filter and send buttons start their own threads. Paging counters, the
 * fetched page, the own-comments flag and reply targets are fields that the task classes read and
 * change through static accessors, and updateUi brings list changes onto the handler's thread.
 */
package cn.zhui.client3335973.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.AdapterCallback;
import unnamed.CommentAdapter;
import unnamed.CommentItem;
import unnamed.CommentListLoadRunnable;
import unnamed.CommentListSendRunnable;
import unnamed.CommentPage;
import unnamed.LoadCommentsTask;
import unnamed.RefreshCommentsTask;
import unnamed.ScrollListener;
import unnamed.UpdateCommentListTask;
import unnamed.WeShopCommentListActivityResultListener;

/**
 * A product's comment list (type 222, where a tap on a comment opens its replies; other types, as 200016, list
 * the replies of a comment): 20 a page with more on scrolling, a filter between all comments and the user's
 * own, and an input to post or reply.
 */
public class WeShopCommentListView extends LinearLayout {
    private final Handler handler = new Handler();
    private final BaseActivity activity;
    private final ActionItem viewAction;
    private final String baseUrl;
    /**
     * Filled once in the constructor; at that point query equals baseUrl.
     */
    private final Params params = new Params();
    private final ProgressDialog progressDialog;
    private final ImageButton filterButton;
    private final CommentList listView;
    private final EditText inputView;
    private final AdapterCallback callback;
    /**
     * The adapter is built on this very list, so tasks that change the list change what the
     * adapter shows.
     */
    private final ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
    private CommentAdapter commentAdapter;
    private CommentPage result;
    private int page = 1;
    private int pageCount;
    private int totalCount;
    private boolean loading;
    private boolean showingOwn;
    private String replyPrefix;
    private long replyCommentId;
    private long replyUserId;

    /** What the list shows: the action type and the query naming the product or comment. */
    public static final class Params {
        public int type;
        public String query;
    }

    /** The list with its paging flags. */
    public static final class CommentList extends ListView {
        /**
         * Must be true for a scroll to the end to load the next page.
         */
        public boolean hasMore;
        public boolean lastPage;

        public CommentList(Context context) {
            super(context);
        }

        /**
         * The two-argument constructor is the one layout inflation calls.
         */
        public CommentList(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public WeShopCommentListView(BaseActivity activity, ActionItem action) {
        super(activity);
        setOrientation(VERTICAL);
        this.activity = activity;
        this.viewAction = action;
        this.baseUrl = action.actionParam;
        // The action's url is set to the same parameter.
        action.url = baseUrl;
        params.type = action.type;
        params.query = action.actionParam;
        // Built once and shown on each filter tap; other code reaches it through
        // getProgressDialog.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.state_loading));
        filterButton = new ImageButton(activity);
        filterButton.setImageResource(R.drawable.weshop_icon_favorite);
        filterButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                progressDialog.show();
                // The filter load leaves page and the loading flag untouched.
                new Thread(new CommentListLoadRunnable(WeShopCommentListView.this)).start();
            }
        });
        addView(filterButton, new LinearLayout.LayoutParams(-2, -2));
        listView = new CommentList(activity);
        callback = new AdapterCallback(new ScrollListener() {
            // totalCount here is the list's item count, not the field of the same name.
            public void onScroll(int firstVisible, int visibleCount, int totalCount) {
                // totalCount > 0 keeps an empty list from matching, since 0 + 0 >= 0. Otherwise
                // the check fires when the last row shows: first 15, visible 5 and total 20 give
                // 20 >= 20.
                if (totalCount > 0 && firstVisible + visibleCount >= totalCount && listView.hasMore && !loading) {
                    // Set before the thread starts so later scroll events during the same load
                    // start no second request; page is raised first so the task asks for the next
                    // page.
                    loading = true;
                    page++;
                    new Thread(new LoadCommentsTask(WeShopCommentListView.this)).start();
                }
            }
        });
        listView.setOnScrollListener(callback);
        commentAdapter = new CommentAdapter(this, activity, callback, comments);
        listView.setAdapter(commentAdapter);
        // Only type 222 wires item taps; other types leave rows without a click handler.
        if (params.type == 222) { // a comment opens the list of its replies
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    ActionItem replies = new ActionItem();
                    replies.type = ActionLauncher.TYPE_COMMENT_REPLIES;
                    // position indexes comments directly, which holds only while the list has no
                    // header rows; a comment with id 7 gives baseUrl + "&commentId=7".
                    replies.actionParam = baseUrl + "&commentId=" + comments.get(position).commentId;
                    ActionLauncher.launch(WeShopCommentListView.this.activity, replies, null);
                }
            });
        }
        addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout inputRow = new LinearLayout(activity);
        inputView = new EditText(activity);
        inputView.setBackgroundResource(R.drawable.edittext_bg);
        inputRow.addView(inputView, new LinearLayout.LayoutParams(0, -2, 1));
        Button send = new Button(activity);
        send.setText(R.string.detail_send);
        send.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Each tap starts a new thread.
                new Thread(new CommentListSendRunnable(WeShopCommentListView.this)).start();
            }
        });
        inputRow.addView(send);
        addView(inputRow);
        // Replaces whatever result listener the activity had, so results of activities started
        // from here reach this view.
        activity.resultListener = new WeShopCommentListActivityResultListener(this);
        // Set before the first load so scroll events during it cannot start another.
        loading = true;
        new Thread(new LoadCommentsTask(this)).start();
    }

    public static BaseActivity getActivity(WeShopCommentListView view) {
        return view.activity;
    }

    public static Handler getHandler(WeShopCommentListView view) {
        return view.handler;
    }

    public static Params getParams(WeShopCommentListView view) {
        return view.params;
    }

    /** The action whose url is the query the filter last sent. */
    public static ActionItem getViewAction(WeShopCommentListView view) {
        return view.viewAction;
    }

    public static String getBaseUrl(WeShopCommentListView view) {
        return view.baseUrl;
    }

    public static ProgressDialog getProgressDialog(WeShopCommentListView view) {
        return view.progressDialog;
    }

    public static ImageButton getFilterButton(WeShopCommentListView view) {
        return view.filterButton;
    }

    public static CommentList getListView(WeShopCommentListView view) {
        return view.listView;
    }

    public static EditText getInputView(WeShopCommentListView view) {
        return view.inputView;
    }

    /**
     * Looked up on each call rather than stored.
     */
    public static InputMethodManager getInputMethodManager(WeShopCommentListView view) {
        return (InputMethodManager) view.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static AdapterCallback getCallback(WeShopCommentListView view) {
        return view.callback;
    }

    public static ArrayList<CommentItem> getComments(WeShopCommentListView view) {
        return view.comments;
    }

    public static CommentAdapter getCommentAdapter(WeShopCommentListView view) {
        return view.commentAdapter;
    }

    public static void setCommentAdapter(WeShopCommentListView view, CommentAdapter adapter) {
        view.commentAdapter = adapter;
    }

    public static CommentPage getResult(WeShopCommentListView view) {
        return view.result;
    }

    public static void setPageData(WeShopCommentListView view, CommentPage page) {
        view.result = page;
    }

    public static int getPage(WeShopCommentListView view) {
        return view.page;
    }

    public static void setPage(WeShopCommentListView view, int page) {
        view.page = page;
    }

    public static int getPageCount(WeShopCommentListView view) {
        return view.pageCount;
    }

    public static void setPageCount(WeShopCommentListView view, int pageCount) {
        view.pageCount = pageCount;
    }

    /** The number of comments; it gives the number of pages of 20. */
    public static void setTotalCount(WeShopCommentListView view, int total) {
        view.totalCount = total;
        // Rounds up to whole pages of 20: a total of 45 gives 64 / 20 = 3, 40 gives 59 / 20 = 2
        // and 0 gives 0. A total within 19 of Integer.MAX_VALUE would overflow.
        view.pageCount = (total + 19) / 20;
    }

    public static void setLoading(WeShopCommentListView view, boolean loading) {
        view.loading = loading;
    }

    /** Page 1 replaces the list instead of adding to it. */
    public static boolean isRefreshing(WeShopCommentListView view) {
        // Derived from page rather than a flag, so it is also true on the first load and after
        // setPage(1).
        return view.page == 1;
    }

    public static boolean isShowingOwn(WeShopCommentListView view) {
        return view.showingOwn;
    }

    public static void setShowingOwn(WeShopCommentListView view, boolean value) {
        view.showingOwn = value;
    }

    public static String getReplyPrefix(WeShopCommentListView view) {
        return view.replyPrefix;
    }

    public static void setReplyPrefix(WeShopCommentListView view, String prefix) {
        view.replyPrefix = prefix;
    }

    public static String getReplyText(WeShopCommentListView view) {
        return view.replyPrefix;
    }

    public static long getReplyCommentId(WeShopCommentListView view) {
        return view.replyCommentId;
    }

    public static void setReplyCommentId(WeShopCommentListView view, long id) {
        view.replyCommentId = id;
    }

    public static long getReplyUserId(WeShopCommentListView view) {
        return view.replyUserId;
    }

    public static void setReplyUserId(WeShopCommentListView view, long id) {
        view.replyUserId = id;
    }

    /** Shows the fetched page on the UI thread. */
    public static void updateUi(WeShopCommentListView view) {
        // The list changes run on the handler's thread, the one that built the view.
        view.handler.post(new UpdateCommentListTask(view));
    }

    /** Loads the current page again. */
    public static void loadComments(WeShopCommentListView view) {
        // Uses the current page and leaves the loading flag as it is.
        new Thread(new LoadCommentsTask(view)).start();
    }

    /** Loads page 1 again, replacing the list. */
    public static void reloadComments(WeShopCommentListView view) {
        // Reset before the thread starts so the task sees page 1.
        view.page = 1;
        new Thread(new RefreshCommentsTask(view)).start();
    }

    public static void showMessage(WeShopCommentListView view, BaseActivity activity, String message) {
        // Toast.makeText needs a thread with a Looper, so a worker thread must call this through
        // the handler.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
