/*
 * Lets the user pick a payment method for the ActionItem passed in the Intent. onCreate fills
 * items with two PaylistItem rows of types 1 and 2 and builds the screen in code: title, list and
 * an exit button. The exit button asks for confirmation before PayExitClickListener acts. The
 * order response, progress dialog and pay result handler are shared with other classes through
 * static accessors.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ActionItem;
import unnamed.OrderResponse;
import unnamed.PayExitClickListener;
import unnamed.PayResultHandler;
import unnamed.PaylistAdapter;
import unnamed.PaylistItem;

/** Choosing how to pay for an action (extra ActionItem): secure pay or bank card; /pay/PayGet gives the order. */
public class PaylistActivity extends Activity {
    /**
     * Row data read by PaylistAdapter; the type number distinguishes the two methods.
     */
    public ArrayList items = new ArrayList();
    public ActionItem actionItem;
    private OrderResponse orderResponse;
    private ProgressDialog progressDialog;
    /**
     * A field initializer, so the handler is bound to the UI thread and exists before onCreate.
     */
    private final Handler payHandler = new PayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required: its title is used a few lines below.
        actionItem = (ActionItem) getIntent().getSerializableExtra("ActionItem");
        items.add(new PaylistItem(this, getString(R.string.pay_name_1), 1));
        items.add(new PaylistItem(this, getString(R.string.pay_name_2), 2));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(actionItem.title);
        root.addView(title);
        ListView list = new ListView(this);
        list.setAdapter(new PaylistAdapter(this, this));
        // Zero height with weight 1 lets the list fill the space between title and button.
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        Button exit = new Button(this);
        exit.setText(R.string.dialog_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(PaylistActivity.this).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title)
                        .setMessage(R.string.pay_exit_confirm)
                        .setPositiveButton(R.string.dialog_confirm, new PayExitClickListener(PaylistActivity.this))
                        .setNegativeButton(R.string.dialog_cancel, null).show();
            }
        });
        root.addView(exit);
        setContentView(root);
    }

    /**
     * The dialog exists only after setProgressDialog has been called, hence the null check.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static OrderResponse getOrderResponse(PaylistActivity activity) {
        return activity.orderResponse;
    }

    public static void setOrderResponse(PaylistActivity activity, OrderResponse response) {
        activity.orderResponse = response;
    }

    public static Handler getPayHandler(PaylistActivity activity) {
        return activity.payHandler;
    }

    public static void setProgressDialog(PaylistActivity activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
    }
}
