/*
 * Shows one order's detail: a list that fills the page above a bar of two buttons, both hidden at
 * first. The constructor makes a DetailActivityResultListener the activity's result listener and
 * starts a LoadOrderDetailTask on a new thread. The loaded data must be stored with setOrderDetail
 * before onDetailLoaded is called, because the posted UI update reads the detail field when it
 * runs. showError reports failures in an alert.
 */
package cn.zhui.client3335973.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.DetailActivityResultListener;
import unnamed.OrderDetailDialogDismissListener;
import unnamed.LoadOrderDetailTask;
import unnamed.OrderActionClickListener;
import unnamed.OrderDetailSecondButtonListener;
import unnamed.OrderDetailInfo;
import unnamed.ReselectPaymentClickListener;
import unnamed.ShopOrderAdapter;

/** An order's detail: product lines, the summary row and the order's two action buttons. */
public class WeShopOrderDetailPage extends LinearLayout {
    private final BaseActivity activity;
    private final Handler handler = new Handler();
    private final ListView listView;
    private final Button firstButton;
    private final Button secondButton;
    private OrderDetailInfo detail;

    public WeShopOrderDetailPage(BaseActivity activity, ActionItem item) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        listView = new ListView(activity);
        // Height 0 and weight 1, so the list fills the space above the button bar.
        addView(listView, new LayoutParams(-1, 0, 1));
        LinearLayout bar = new LinearLayout(activity);
        firstButton = new Button(activity);
        secondButton = new Button(activity);
        // Both buttons have width 0 and weight 1, so they split the bar equally.
        bar.addView(firstButton, new LayoutParams(0, -2, 1));
        bar.addView(secondButton, new LayoutParams(0, -2, 1));
        addView(bar);
        // Hidden until a loaded detail shows how many actions the order has.
        firstButton.setVisibility(GONE);
        secondButton.setVisibility(GONE);
        // A dispute or payment page closing with 60235 reloads the detail.
        activity.resultListener = new DetailActivityResultListener(this);
        // Each call to createReloadTask builds a new task, so a later reload does not reuse this
        // one.
        new Thread(createReloadTask(this)).start();
    }

    /** Called on the loading thread: shows the detail on the UI thread. */
    public void onDetailLoaded() {
        // The posted runnable reads detail when it runs on the UI thread, not when it is posted.
        handler.post(new Runnable() {
            public void run() {
                listView.setAdapter(new ShopOrderAdapter(WeShopOrderDetailPage.this, activity, detail));
                // The action count sets visibility: 0 hides both buttons, 1 shows the first only,
                // 2 or more show both. Actions after the second are not shown.
                firstButton.setVisibility(detail.actions.size() > 0 ? VISIBLE : GONE);
                secondButton.setVisibility(detail.actions.size() > 1 ? VISIBLE : GONE);
                if (detail.actions.size() > 0) {
                    firstButton.setText(detail.actions.get(0).title);
                    firstButton.setOnClickListener(new OrderActionClickListener(WeShopOrderDetailPage.this, detail.actions.get(0)));
                }
                if (detail.actions.size() > 1) {
                    ActionItem second = detail.actions.get(1);
                    secondButton.setText(second.title);
                    // A second action of type TYPE_PAY_LIST gets ReselectPaymentClickListener. Any
                    // other type gets the generic listener with that action.
                    secondButton.setOnClickListener(second.type == ActionLauncher.TYPE_PAY_LIST
                            ? new ReselectPaymentClickListener(WeShopOrderDetailPage.this)
                            : new OrderDetailSecondButtonListener(WeShopOrderDetailPage.this, second));
                }
            }
        });
    }

    public static Runnable createReloadTask(WeShopOrderDetailPage page) {
        return new LoadOrderDetailTask(page);
    }

    public static void showError(WeShopOrderDetailPage page, BaseActivity activity, String message) {
        // The alert's OK button goes to OrderDetailDialogDismissListener with this page.
        new AlertDialog.Builder(activity).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title)
                .setMessage(message).setPositiveButton(R.string.sure, new OrderDetailDialogDismissListener(page)).show();
    }

    public static BaseActivity getActivity(WeShopOrderDetailPage page) {
        return page.activity;
    }

    public static Handler getHandler(WeShopOrderDetailPage page) {
        return page.handler;
    }

    public static OrderDetailInfo getDetailResult(WeShopOrderDetailPage page) {
        return page.detail;
    }

    public static void setOrderDetail(WeShopOrderDetailPage page, OrderDetailInfo detail) {
        page.detail = detail;
    }
}
