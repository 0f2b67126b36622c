/*
 * Builds the single-item order form. The constructor registers the receiver result listener and
 * loads the form on a background thread, then show builds the rows on the UI thread. The rows are,
 * top to bottom: name, price, quantity (tap opens a range dialog), options list, receiver (tap
 * opens a picker activity for a result), coupon, freight, total, a hidden error line and submit. A
 * receiver that comes with the form goes through the same listener as a picked one. The static
 * accessors share the running total, the coupon and freight amounts and the views with the helper
 * listeners.
 */
package cn.zhui.client3335973.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.MyRange;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.ShopOrderRangeCancelListener;
import unnamed.ShopOrderErrorDialogListener;
import unnamed.FreightResult;
import unnamed.LoadingDialog;
import unnamed.OrderCouponInfo;
import unnamed.OrderFormInfo;
import unnamed.ReceiverAddress;
import unnamed.ShopOrderRangeDialogListener;
import unnamed.ShopOrderSubmitClickListener;
import unnamed.SubmitItemAdapter;
import unnamed.SubmitReceiverResultListener;

/**
 * The single-item order form (type 233): quantity (range dialog), options, receiver with its coupon
 * and freight totals, and the submit, which opens the form's action with the quantity picked.
 */
public class WeShopOrderSubmitView extends LinearLayout {
    private final BaseActivity activity;
    private final Handler handler = new Handler();
    /**
     * Kept in a field so show can also call it directly with the form's initial receiver.
     */
    private final SubmitReceiverResultListener receiverListener;
    private OrderFormInfo data;
    private final LinearLayout form;
    private TextView quantityView;
    private TextView receiverView;
    private TextView couponView;
    private TextView freightView;
    private TextView totalView;
    private TextView errorView;
    /**
     * Starts at the form's total in show; addAmount and subtractAmount adjust it.
     */
    private double total;
    private double couponAmount;
    private double freightAmount;

    public WeShopOrderSubmitView(BaseActivity activity, final ActionItem action) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        setPadding(24, 24, 24, 24);
        form = this;
        receiverListener = new SubmitReceiverResultListener(this);
        activity.resultListener = receiverListener;
        // A local dialog, dismissed on both the success and the exception path.
        final LoadingDialog loading = LoadingDialog.create(activity);
        loading.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    final OrderFormInfo info = ApiClient.loadOrderForm(WeShopOrderSubmitView.this.activity, action);
                    handler.post(new Runnable() {
                        public void run() {
                            loading.dismiss();
                            show(info);
                        }
                    });
                } catch (Exception e) {
                    // On an exception no message reaches the user and the form is never built.
                    loading.dismiss();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Each call adds a 16sp label to the end of the form, so the order of calls is the display
     * order.
     */
    private TextView text(String value) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(16);
        form.addView(view);
        return view;
    }

    void show(OrderFormInfo info) {
        // On failure, an alert with an OK button is shown and nothing is built. data stays unset,
        // and the accessors that read it would fail.
        if (!info.status.success) {
            new AlertDialog.Builder(activity).setTitle(R.string.alert_dialog_title).setMessage(info.status.message)
                    .setNeutralButton(R.string.ok, new ShopOrderErrorDialogListener(this)).show();
            return;
        }
        data = info;
        total = info.total;
        text(info.name);
        text(info.price);
        quantityView = text(String.format(getResources().getString(R.string.shop_quantity_hint), info.quantity));
        quantityView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openRange();
            }
        });
        ListView options = new ListView(activity);
        options.setAdapter(new SubmitItemAdapter(this, activity, info.options));
        // Height 0 and weight 1, so the options list takes the free space between the fixed rows.
        form.addView(options, new LinearLayout.LayoutParams(-1, 0, 1));
        receiverView = text(activity.getString(R.string.receiver_add_prompt));
        receiverView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(activity, BaseActivity.class);
                ActionItem item = new ActionItem();
                item.type = 210;
                intent.putExtra("ActionItem", item);
                // The result comes back with request code 60234, the same code used for the form's
                // own receiver below.
                activity.startActivityForResult(intent, 60234);
            }
        });
        couponView = text("");
        freightView = text("");
        // Shows the form's total until a receiver result updates it.
        totalView = text(getTotalPrefix(this) + String.format("%.2f", total));
        errorView = text("");
        // Stays hidden until showError fills it.
        errorView.setVisibility(GONE);
        Button submit = new Button(activity);
        submit.setText(R.string.order_submit);
        submit.setOnClickListener(new ShopOrderSubmitClickListener(this));
        form.addView(submit);
        if (info.receiver != null) {
            // Sends the form's receiver through the picker's result path: request 60234, result
            // 10002 and the receiver under "ReceiverInfo". This path is taken only when the form
            // carries a receiver.
            receiverListener.onActivityResult(60234, 10002, new Intent().putExtra("ReceiverInfo", info.receiver));
        }
    }

    /** The quantity dialog: a range from 1 to the stock, OK and Cancel. */
    void openRange() {
        Dialog dialog = new Dialog(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(VERTICAL);
        // Ranges from 1 to the stock, starting at the current quantity.
        MyRange range = new MyRange(activity, 1, data.maxQuantity, data.quantity);
        box.addView(range);
        Button ok = new Button(activity);
        ok.setText(R.string.ok);
        // The OK listener gets the dialog and the range, so it can read the picked value and close
        // the dialog.
        ok.setOnClickListener(new ShopOrderRangeDialogListener(this, dialog, range));
        box.addView(ok);
        Button cancel = new Button(activity);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new ShopOrderRangeCancelListener(this, dialog));
        box.addView(cancel);
        dialog.setContentView(box);
        dialog.show();
    }

    public static Context getActivity(WeShopOrderSubmitView view) {
        return view.activity;
    }

    /** The form's data, its action asking for the quantity picked. */
    public static OrderFormInfo getSubmitFormInfo(WeShopOrderSubmitView view) {
        // Changes the action in place. Each "BuyCount=" with any digits, or none, becomes the
        // current quantity; for example, "ID=7&BuyCount=1" with quantity 3 becomes
        // "ID=7&BuyCount=3". A parameter without BuyCount is left as it is.
        view.data.action.actionParam = view.data.action.actionParam.replaceAll("BuyCount=\\d*", "BuyCount=" + view.data.quantity);
        return view.data;
    }

    public static OrderFormInfo getFormInfo(WeShopOrderSubmitView view) {
        return view.data;
    }

    public static TextView getQuantityView(WeShopOrderSubmitView view) {
        return view.quantityView;
    }

    public static Handler getHandler(WeShopOrderSubmitView view) {
        return view.handler;
    }

    public static void setReceiver(WeShopOrderSubmitView view, ReceiverAddress receiver) {
        view.receiverView.setText(view.activity.getString(R.string.weshop_shop_home_orderby) + " "
                + receiver.receiverName + "  " + receiver.address);
    }

    /** Shows the coupons and the freight of a totals answer. */
    public static void applyResult(WeShopOrderSubmitView view, FreightResult result) {
        OrderCouponInfo coupon = new OrderCouponInfo(view);
        // The label is formatted with the coupon count; the value is empty when there is no
        // coupon.
        coupon.label = String.format(view.activity.getString(R.string.order_coupons), result.couponSummary.count);
        coupon.value = result.couponSummary.coupon == null ? "" : result.couponSummary.coupon.getText();
        view.couponView.setText(coupon.label + "  " + coupon.value);
        // Empty when the result has no freight or no freight info.
        view.freightView.setText(result.freight == null || result.freight.info == null ? "" : result.freight.info.getText());
        // A successful totals answer hides any earlier error.
        view.errorView.setVisibility(GONE);
    }

    public static void addAmount(WeShopOrderSubmitView view, double amount) {
        view.total += amount;
    }

    public static void subtractAmount(WeShopOrderSubmitView view, double amount) {
        view.total -= amount;
    }

    public static double getCouponAmount(WeShopOrderSubmitView view) {
        return view.couponAmount;
    }

    public static void setCouponAmount(WeShopOrderSubmitView view, double amount) {
        view.couponAmount = amount;
    }

    public static double getFreightAmount(WeShopOrderSubmitView view) {
        return view.freightAmount;
    }

    public static void setFreightAmount(WeShopOrderSubmitView view, double amount) {
        view.freightAmount = amount;
    }

    public static double getTotalAmount(WeShopOrderSubmitView view) {
        return view.total;
    }

    public static TextView getTotalView(WeShopOrderSubmitView view) {
        return view.totalView;
    }

    public static String getTotalPrefix(WeShopOrderSubmitView view) {
        // Reads the loaded form, so it is valid only after show has stored data.
        return view.data.pricePrefix;
    }

    public static TextView getErrorView(WeShopOrderSubmitView view) {
        return view.errorView;
    }

    public static void showError(WeShopOrderSubmitView view, TextView errorView, String message) {
        // Writes to the TextView passed in, which need not be this view's own error line.
        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
    }
}
