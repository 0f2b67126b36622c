/*
 * Lists the user's coupons one page at a time. A fixed redeem button heads the list, and more
 * pages load when the list is scrolled to its end. Network work runs in task objects, mostly on
 * new threads, and they report back through CouponHandler. The shared state is the coupon list,
 * the current response, currentPage, pageCount and the loadingMore flag. These are exposed to the
 * tasks through static accessors, and refreshList redraws the list from them. An empty-text view
 * stands in for the list, and tapping it retries the load.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.CartOption;
import unnamed.CouponAcceptTask;
import unnamed.CouponCodeSubmitListener;
import unnamed.CouponHandler;
import unnamed.CouponItemClickListener;
import unnamed.CouponListAdapter;
import unnamed.CouponListResponse;
import unnamed.CouponRejectTask;
import unnamed.CouponDrawResultCloseListener;
import unnamed.CouponCodeCancelListener;
import unnamed.DrawCouponTask;
import unnamed.LoadCouponsTask;
import unnamed.LoadMoreCouponsTask;
import unnamed.LoadingDialog;
import unnamed.RefreshCouponsTask;
import unnamed.RetryCouponsTask;

/**
 * The user's coupons: a page at a time (more load at the end of the list), accept or decline an
 * offered one, open a coupon's link, and redeem a code (the list's first row).
 */
public class MyCouponActivity extends Activity {
    /** The coupon list; isLastPage stops loading more. */
    public static class CouponListView extends ListView {
        /**
         * Set elsewhere once the last page is known; the scroll listener will not request more
         * while it is true.
         */
        public boolean isLastPage;

        public CouponListView(Context context) {
            super(context);
        }
    }

    private CouponHandler handler;
    private CouponListView listView;
    private TextView emptyView;
    private ProgressDialog progressDialog;
    /**
     * The coupons shown so far across loaded pages; tasks replace or extend it via setCoupons, and
     * refreshList builds a new adapter from it.
     */
    private ArrayList coupons;
    private CouponListResponse response;
    /**
     * Page numbers start at 1; loadMore increments before fetching, and loadCoupons resets to 1.
     */
    private int currentPage = 1;
    private int pageCount = 1;
    /**
     * Guards against starting a second page load while scroll events keep arriving; refreshList
     * clears it.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new CouponHandler(this);
        progressDialog = LoadingDialog.create(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button redeem = new Button(this);
        redeem.setText(R.string.coupon_redeem);
        redeem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openCodeDialog();
            }
        });
        listView = new CouponListView(this);
        // Not selectable, so the item click listener does not fire for it, but it still counts as
        // list position 0 for the listener.
        listView.addHeaderView(redeem, null, false);
        listView.setOnItemClickListener(new CouponItemClickListener(this));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last row is visible, e.g. first=3, visible=7, total=10. total > 1
                // skips the case where only the header row exists.
                if (first + visible >= total && total > 1 && !listView.isLastPage && !loadingMore) {
                    loadMore(MyCouponActivity.this);
                }
            }
        });
        // Zero height with weight 1, at match-parent width, makes the list take the space left
        // over by the empty view.
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        emptyView = new TextView(this);
        emptyView.setText(R.string.coupon_empty);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Retries on a fresh thread so the network call stays off the UI thread.
                new Thread(new RetryCouponsTask(MyCouponActivity.this)).start();
            }
        });
        root.addView(emptyView);
        setContentView(root);
        // The first load starts only after both views exist, because the tasks reach them through
        // getListView and getEmptyView.
        refresh(this);
    }

    /** The redeem dialog: a code field, OK redeems, Cancel closes. */
    void openCodeDialog() {
        Dialog dialog = new Dialog(this);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint(R.string.coupon_redeem_hint);
        box.addView(input);
        Button ok = new Button(this);
        ok.setText(R.string.ok);
        // The listener gets the input and the dialog so it can read the code and close the dialog.
        ok.setOnClickListener(new CouponCodeSubmitListener(this, input, dialog));
        box.addView(ok);
        Button cancel = new Button(this);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new CouponCodeCancelListener(this, dialog));
        box.addView(cancel);
        dialog.setContentView(box);
        dialog.show();
    }

    /** Loads the next page. */
    static void loadMore(MyCouponActivity activity) {
        // Flag and page are updated on the calling thread before the worker starts, so the next
        // scroll event already sees loadingMore.
        activity.loadingMore = true;
        activity.currentPage++;
        new Thread(new LoadMoreCouponsTask(activity)).start();
    }

    /** Loads the first page again (on a worker thread). */
    public static void loadCoupons(MyCouponActivity activity) {
        // Resets paging state so the next scroll can load page 2 again.
        activity.currentPage = 1;
        activity.listView.isLastPage = false;
        activity.loadingMore = false;
        // Runs the task directly, on the caller's thread.
        new LoadCouponsTask(activity).run();
    }

    public static void refresh(MyCouponActivity activity) {
        new Thread(new RefreshCouponsTask(activity)).start();
    }

    /** Shows the coupons after a page was added, where the list was. */
    public static void refreshList(MyCouponActivity activity) {
        // Taken before setAdapter, which would otherwise return the list to its top.
        int first = activity.listView.getFirstVisiblePosition();
        activity.listView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.listView.setAdapter(new CouponListAdapter(activity, activity, activity.coupons));
        activity.listView.setSelection(first);
        // Cleared only after the list is redrawn, allowing the next page request.
        activity.loadingMore = false;
    }

    public static void drawCoupon(MyCouponActivity activity, String code) {
        // Shown before the worker starts, so the dialog covers the whole redeem request.
        activity.progressDialog.show();
        new Thread(new DrawCouponTask(activity, code)).start();
    }

    /** Tells which coupon the code gave; OK closes and reloads the list. */
    public static void showDrawResult(MyCouponActivity activity, CartOption coupon) {
        Dialog dialog = new Dialog(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        // A null coupon gives an empty title in the formatted message.
        text.setText(String.format(activity.getString(R.string.coupon_got), coupon == null ? "" : coupon.title));
        box.addView(text);
        Button ok = new Button(activity);
        ok.setText(R.string.ok);
        ok.setOnClickListener(new CouponDrawResultCloseListener(activity, dialog));
        box.addView(ok);
        dialog.setContentView(box);
        dialog.show();
    }

    /** Accepts an offered coupon. */
    public static void onCouponPrimaryClick(MyCouponActivity activity, int recordId) {
        new Thread(new CouponAcceptTask(activity, recordId)).start();
    }

    /** Declines an offered coupon. */
    public static void onCouponSecondaryClick(MyCouponActivity activity, int recordId) {
        new Thread(new CouponRejectTask(activity, recordId)).start();
    }

    public static Context getContext(MyCouponActivity activity) {
        return activity;
    }

    public static Handler getHandler(MyCouponActivity activity) {
        return activity.handler;
    }

    public static CouponListView getListView(MyCouponActivity activity) {
        return activity.listView;
    }

    public static TextView getEmptyView(MyCouponActivity activity) {
        return activity.emptyView;
    }

    public static ProgressDialog getProgressDialog(MyCouponActivity activity) {
        return activity.progressDialog;
    }

    public static ArrayList getCoupons(MyCouponActivity activity) {
        return activity.coupons;
    }

    public static void setCoupons(MyCouponActivity activity, ArrayList coupons) {
        activity.coupons = coupons;
    }

    public static CouponListResponse getResponse(MyCouponActivity activity) {
        return activity.response;
    }

    public static void setResponse(MyCouponActivity activity, CouponListResponse response) {
        activity.response = response;
    }

    public static int getCurrentPage(MyCouponActivity activity) {
        return activity.currentPage;
    }

    public static void setCurrentPage(MyCouponActivity activity, int page) {
        activity.currentPage = page;
    }

    public static int getPageCount(MyCouponActivity activity) {
        return activity.pageCount;
    }

    public static void setPageCount(MyCouponActivity activity, int count) {
        activity.pageCount = count;
    }
}
