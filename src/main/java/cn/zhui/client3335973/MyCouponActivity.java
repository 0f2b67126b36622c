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
        public boolean isLastPage;

        public CouponListView(Context context) {
            super(context);
        }
    }

    private CouponHandler handler;
    private CouponListView listView;
    private TextView emptyView;
    private ProgressDialog progressDialog;
    private ArrayList coupons;
    private CouponListResponse response;
    private int currentPage = 1;
    private int pageCount = 1;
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
        listView.addHeaderView(redeem, null, false);
        listView.setOnItemClickListener(new CouponItemClickListener(this));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (first + visible >= total && total > 1 && !listView.isLastPage && !loadingMore) {
                    loadMore(MyCouponActivity.this);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        emptyView = new TextView(this);
        emptyView.setText(R.string.coupon_empty);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Thread(new RetryCouponsTask(MyCouponActivity.this)).start();
            }
        });
        root.addView(emptyView);
        setContentView(root);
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
    static void loadMore(MyCouponActivity a) {
        a.loadingMore = true;
        a.currentPage++;
        new Thread(new LoadMoreCouponsTask(a)).start();
    }

    /** Loads the first page again (on a worker thread). */
    public static void loadCoupons(MyCouponActivity a) {
        a.currentPage = 1;
        a.listView.isLastPage = false;
        a.loadingMore = false;
        new LoadCouponsTask(a).run();
    }

    public static void refresh(MyCouponActivity a) {
        new Thread(new RefreshCouponsTask(a)).start();
    }

    /** Shows the coupons after a page was added, where the list was. */
    public static void refreshList(MyCouponActivity a) {
        int first = a.listView.getFirstVisiblePosition();
        a.listView.setVisibility(View.VISIBLE);
        a.emptyView.setVisibility(View.GONE);
        a.listView.setAdapter(new CouponListAdapter(a, a, a.coupons));
        a.listView.setSelection(first);
        a.loadingMore = false;
    }

    public static void drawCoupon(MyCouponActivity a, String code) {
        a.progressDialog.show();
        new Thread(new DrawCouponTask(a, code)).start();
    }

    /** Tells which coupon the code gave; OK closes and reloads the list. */
    public static void showDrawResult(MyCouponActivity a, CartOption coupon) {
        Dialog dialog = new Dialog(a);
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(a);
        text.setText(String.format(a.getString(R.string.coupon_got), coupon == null ? "" : coupon.title));
        box.addView(text);
        Button ok = new Button(a);
        ok.setText(R.string.ok);
        ok.setOnClickListener(new CouponDrawResultCloseListener(a, dialog));
        box.addView(ok);
        dialog.setContentView(box);
        dialog.show();
    }

    /** Accepts an offered coupon. */
    public static void onCouponPrimaryClick(MyCouponActivity a, int recordId) {
        new Thread(new CouponAcceptTask(a, recordId)).start();
    }

    /** Declines an offered coupon. */
    public static void onCouponSecondaryClick(MyCouponActivity a, int recordId) {
        new Thread(new CouponRejectTask(a, recordId)).start();
    }

    public static Context getContext(MyCouponActivity a) {
        return a;
    }

    public static Handler getHandler(MyCouponActivity a) {
        return a.handler;
    }

    public static CouponListView getListView(MyCouponActivity a) {
        return a.listView;
    }

    public static TextView getEmptyView(MyCouponActivity a) {
        return a.emptyView;
    }

    public static ProgressDialog getProgressDialog(MyCouponActivity a) {
        return a.progressDialog;
    }

    public static ArrayList getCoupons(MyCouponActivity a) {
        return a.coupons;
    }

    public static void setCoupons(MyCouponActivity a, ArrayList coupons) {
        a.coupons = coupons;
    }

    public static CouponListResponse getResponse(MyCouponActivity a) {
        return a.response;
    }

    public static void setResponse(MyCouponActivity a, CouponListResponse response) {
        a.response = response;
    }

    public static int getCurrentPage(MyCouponActivity a) {
        return a.currentPage;
    }

    public static void setCurrentPage(MyCouponActivity a, int page) {
        a.currentPage = page;
    }

    public static int getPageCount(MyCouponActivity a) {
        return a.pageCount;
    }

    public static void setPageCount(MyCouponActivity a, int count) {
        a.pageCount = count;
    }
}
