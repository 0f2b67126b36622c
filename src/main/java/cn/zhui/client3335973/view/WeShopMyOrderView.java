/*
 * Shows the signed-in user's orders as a vertical layout: a home button, an order list that fills
 * the remaining height, and a loading label. The constructor starts a thread running the view's
 * single OrderLoadTask at once. The loading thread hands each page back through showOrders, which
 * records the page count and posts an OrderListUpdater to the UI thread. The static accessors pass
 * the page counter, order list, last position and loading flag to the helper classes the view is
 * given to, so that state is shared between the loading thread, the UI thread and those helpers.
 */
package cn.zhui.client3335973.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.AdapterCallback;
import unnamed.MyOrderAdapter;
import unnamed.MyOrderHomeClickListener;
import unnamed.OrderDialogDismissListener;
import unnamed.MyOrder;
import unnamed.OrderListResult;
import unnamed.OrderLoadTask;
import unnamed.OrderScrollListener;
import unnamed.PageAction;

/** My orders: pages of 20 orders, the next one loaded when the list is scrolled to its end. */
public class WeShopMyOrderView extends LinearLayout {
    private final BaseActivity activity;
    /**
     * Created on the thread that builds the view, so anything posted to it runs on that thread.
     */
    private final Handler handler = new Handler();
    private final ListView listView;
    private final TextView loadingView;
    private final AdapterCallback adapterCallback;
    /**
     * One task instance serves every load; each load starts a new Thread on it.
     */
    private final OrderLoadTask loader = new OrderLoadTask(this);
    /**
     * On reload this is replaced by a new list rather than cleared.
     */
    private ArrayList orders = new ArrayList();
    private MyOrderAdapter adapter;
    private OrderListResult orderResult;
    /**
     * Pages count from 1, and reloads set the counter back to 1.
     */
    private int page = 1;
    /**
     * Stays 1 until showOrders copies a result's page count.
     */
    private int maxPage = 1;
    /**
     * -1 means no position has been recorded yet; reloads reset it to -1.
     */
    private int lastPosition = -1;
    /**
     * Set only through setLoading; while it is true, a return to the page does not start a reload.
     */
    private boolean loading;
    private boolean reloadWhenShown;
    /** After an order's action ran, the list is loaded again when the page is shown again. */
    private final PageAction actionCallback = new PageAction() {
        public void onCallback() {
            reloadWhenShown = true;
        }
    };

    public WeShopMyOrderView(BaseActivity activity, ActionItem item) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        Button home = new Button(activity);
        home.setText(R.string.viewer_home);
        home.setOnClickListener(new MyOrderHomeClickListener(this));
        addView(home);
        listView = new ListView(activity);
        adapterCallback = new AdapterCallback(new OrderScrollListener(this));
        listView.setOnScrollListener(adapterCallback);
        // Width -1 (match parent), height 0 and weight 1, so the list takes the space between the
        // button and the loading label.
        addView(listView, new LayoutParams(-1, 0, 1));
        loadingView = new TextView(activity);
        loadingView.setText(R.string.state_loading);
        addView(loadingView);
        new Thread(loader).start();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A reload needs all three: visible, flagged by the action callback, and not already
        // loading. If a load is running, the flag stays set and the reload waits for a later
        // visibility change.
        if (visibility == VISIBLE && reloadWhenShown && !loading) {
            reloadWhenShown = false;
            // Orders, page and last position go back to their starting values, so the reload
            // starts again from page 1.
            orders = new ArrayList();
            page = 1;
            lastPosition = -1;
            loadingView.setVisibility(VISIBLE);
            new Thread(loader).start();
        }
    }

    /** Opens an order's detail. */
    public void showOrder(MyOrder order) {
        ActionItem detail = new ActionItem();
        detail.type = ActionLauncher.TYPE_ORDER_DETAIL;
        detail.title = order.title;
        // The detail page gets the order id as a parameter, e.g. id 42 gives "OID=42".
        detail.actionParam = "OID=" + order.id;
        ActionLauncher.launch(activity, detail, null);
    }

    /** Called on the loading thread with a page loaded: the list is updated on the UI thread. */
    public static void showOrders(WeShopMyOrderView view) {
        // Runs on the loading thread and reads orderResult, so setOrderResult must have run first.
        // Only the list update itself is posted to the UI thread.
        view.maxPage = view.orderResult.pageCount;
        view.handler.post(new unnamed.OrderListUpdater(view));
    }

    public static void showMessage(WeShopMyOrderView view, BaseActivity activity, String message) {
        // The loading label is hidden before the alert opens; the OK button's listener receives
        // the view.
        view.loadingView.setVisibility(GONE);
        new AlertDialog.Builder(activity).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title)
                .setMessage(message).setPositiveButton(R.string.sure, new OrderDialogDismissListener(view)).show();
    }

    public static BaseActivity getActivity(WeShopMyOrderView view) {
        return view.activity;
    }

    public static Handler getHandler(WeShopMyOrderView view) {
        return view.handler;
    }

    public static ListView getListView(WeShopMyOrderView view) {
        return view.listView;
    }

    public static View getLoadingView(WeShopMyOrderView view) {
        return view.loadingView;
    }

    public static AdapterCallback getAdapterCallback(WeShopMyOrderView view) {
        return view.adapterCallback;
    }

    public static PageAction getActionCallback(WeShopMyOrderView view) {
        return view.actionCallback;
    }

    public static OrderLoadTask getLoader(WeShopMyOrderView view) {
        return view.loader;
    }

    public static ArrayList getOrders(WeShopMyOrderView view) {
        return view.orders;
    }

    public static MyOrderAdapter getAdapter(WeShopMyOrderView view) {
        return view.adapter;
    }

    public static void setAdapter(WeShopMyOrderView view, MyOrderAdapter adapter) {
        view.adapter = adapter;
    }

    public static OrderListResult getOrderResult(WeShopMyOrderView view) {
        return view.orderResult;
    }

    public static void setOrderResult(WeShopMyOrderView view, OrderListResult result) {
        view.orderResult = result;
    }

    public static int getPage(WeShopMyOrderView view) {
        return view.page;
    }

    public static void incrementPage(WeShopMyOrderView view) {
        // Advances by one with no check against maxPage here; callers compare with getMaxPage.
        view.page++;
    }

    public static int getMaxPage(WeShopMyOrderView view) {
        return view.maxPage;
    }

    public static int getLastPosition(WeShopMyOrderView view) {
        return view.lastPosition;
    }

    public static void setLastPosition(WeShopMyOrderView view, int position) {
        view.lastPosition = position;
    }

    public static boolean isLoading(WeShopMyOrderView view) {
        return view.loading;
    }

    public static void setLoading(WeShopMyOrderView view, boolean value) {
        view.loading = value;
    }
}
