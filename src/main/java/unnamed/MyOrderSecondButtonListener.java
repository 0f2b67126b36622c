/*
 * Handles an order row's second button by asking for confirmation, with the order's second action
 * named in the message.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.zhui.client3335973.R;

/** An order row's second button: asks first, then OrderSubmitClickListener runs the order's second action. */
public final class MyOrderSecondButtonListener implements View.OnClickListener {
    final MyOrderAdapter adapter;
    final MyOrder order;

    public MyOrderSecondButtonListener(MyOrderAdapter adapter, MyOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        // The order must carry at least two actions: get(1) is evaluated while the message is
        // built, before the dialog shows, and throws IndexOutOfBoundsException otherwise.
        new AlertDialog.Builder(adapter.activity).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title)
                .setMessage(adapter.activity.getString(R.string.order_action_confirm, order.actions.get(1).title))
                .setPositiveButton(R.string.dialog_confirm, new OrderSubmitClickListener(this))
                .setNegativeButton(R.string.dialog_cancel, new OrderDialogDismissListener(adapter.view)).show();
    }
}
