/*
 * Collects a dispute message about the order given by the ActionItem extra. The screen is built in
 * code: the item's title, a message field of at least four lines, and submit and close buttons.
 * The button listeners reach the order, the input and a loading dialog through the static getters.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActionItem;
import unnamed.ArgueSubmitClickListener;
import unnamed.ArgueCloseClickListener;

/** A dispute about an order (extra ActionItem: its actionParam names the order): a message and Submit. */
public class WeShopArgueActivity extends Activity {
    private ActionItem orderInfo;
    private EditText messageInput;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required, since its title is read immediately.
        orderInfo = (ActionItem) getIntent().getSerializableExtra("ActionItem");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Raw pixels, not density-scaled.
        root.setPadding(24, 24, 24, 24);
        TextView title = new TextView(this);
        title.setText(orderInfo.title);
        root.addView(title);
        messageInput = new EditText(this);
        messageInput.setMinLines(4);
        root.addView(messageInput);
        Button submit = new Button(this);
        submit.setText(R.string.dialog_confirm);
        submit.setOnClickListener(new ArgueSubmitClickListener(this));
        root.addView(submit);
        Button close = new Button(this);
        close.setText(R.string.dialog_cancel);
        close.setOnClickListener(new ArgueCloseClickListener(this));
        root.addView(close);
        setContentView(root);
        // Created after the buttons exist, but before the user can click them, so the listeners
        // always find it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.state_loading));
    }

    public static ActionItem getOrderInfo(WeShopArgueActivity activity) {
        return activity.orderInfo;
    }

    public static EditText getMessageInput(WeShopArgueActivity activity) {
        return activity.messageInput;
    }

    public static ProgressDialog getProgressDialog(WeShopArgueActivity activity) {
        return activity.progressDialog;
    }
}
