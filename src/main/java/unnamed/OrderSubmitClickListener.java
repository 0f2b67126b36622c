/*
 * Confirmation handler for an order's second action. It adds any missing parameters to the action
 * strings, marks the second action confirmed, and launches it through ActionLauncher with the
 * order view's action callback.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopMyOrderView;

final class OrderSubmitClickListener implements DialogInterface.OnClickListener {
    private MyOrderSecondButtonListener buttonListener;

    OrderSubmitClickListener(MyOrderSecondButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each parameter is appended only when its name is absent, so confirming the same order
        // twice does not add it again. The item and order ids come from the order's first item.
        if (this.buttonListener.order.actions.get(1).actionParam.indexOf("itemid") < 0) {
            this.buttonListener.order.actions.get(1).actionParam += "&itemid=" + this.buttonListener.order.items.get(0).itemId;
        }
        if (this.buttonListener.order.actions.get(1).actionParam.indexOf("OID") < 0) {
            this.buttonListener.order.actions.get(1).actionParam += "&OID=" + this.buttonListener.order.items.get(0).orderId;
        }
        // This check and append work on the first action's parameter string, not on the second
        // action launched below.
        if (this.buttonListener.order.actions.get(0).actionParam.indexOf("toUID") < 0) {
            this.buttonListener.order.actions.get(0).actionParam += "&toUID=" + this.buttonListener.order.userId;
        }
        this.buttonListener.order.actions.get(1).confirmed = true;
        ActionLauncher.launchAction(this.buttonListener.adapter.activity, this.buttonListener.order.actions.get(1), WeShopMyOrderView.getActionCallback(this.buttonListener.adapter.view), null, null);
    }
}
