package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopMyOrderView;

/**
 * Confirms the second order action, completing its parameters with the first line item and the
 * order's user before launching it.
 */
final class OrderSubmitClickListener implements DialogInterface.OnClickListener {
    private MyOrderSecondButtonListener holder;

    OrderSubmitClickListener(MyOrderSecondButtonListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Each parameter is appended only if its name is missing, so repeated clicks do not
        // duplicate it; this changes the stored action.
        if (((ActionItem) this.holder.order.actions.get(1)).actionParam.indexOf("itemid") < 0) {
            ((ActionItem) this.holder.order.actions.get(1)).actionParam += "&itemid=" + ((OrderItem) this.holder.order.items.get(0)).itemId;
        }
        if (((ActionItem) this.holder.order.actions.get(1)).actionParam.indexOf("OID") < 0) {
            ((ActionItem) this.holder.order.actions.get(1)).actionParam += "&OID=" + ((OrderItem) this.holder.order.items.get(0)).orderId;
        }
        // toUID goes on the first action, not the one launched below.
        if (((ActionItem) this.holder.order.actions.get(0)).actionParam.indexOf("toUID") < 0) {
            ((ActionItem) this.holder.order.actions.get(0)).actionParam += "&toUID=" + this.holder.order.userId;
        }
        ((ActionItem) this.holder.order.actions.get(1)).confirmed = true;
        // The action is marked confirmed first, presumably so no further confirmation is
        // requested.
        ActionLauncher.launchAction(this.holder.adapter.activity, (ActionItem) this.holder.order.actions.get(1), WeShopMyOrderView.getActionCallback(this.holder.adapter.view), null, null);
    }
}
