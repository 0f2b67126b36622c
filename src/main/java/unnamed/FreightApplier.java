/*
 * Applies a freight result on the handler's thread after FreightTask posts it. On success it
 * writes a freight label and price into the first item of each cart group, refreshes the list
 * adapter, sums the charged fees and rewrites the total. On a failed status it only shows the
 * server message, leaving the totals as they were.
 */
package unnamed;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopOrderCartView;

import java.util.ArrayList;

final class FreightApplier implements Runnable {
    private FreightTask task;
    private FreightResult result;

    FreightApplier(FreightTask task, FreightResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        int index;
        if (this.result.status.success) {
            for (int i = 0; i < this.task.listener.view.groupItemsMap.size(); i++) {
                // Only the first item of each group carries the freight text. It is matched to an
                // entry when its quantity field equals that entry's sellerId.
                OrderCartItemInfo info = (OrderCartItemInfo) ((ArrayList) this.task.listener.view.groupItemsMap.get(i)).get(0);
                for (int j = 0; j < this.result.entries.size(); j++) {
                    if (info.quantity == ((FreightEntry) this.result.entries.get(j)).sellerId) {
                        // Types -1 and 0 show the free-shipping label with the quote text as the
                        // price. Type 1 shows the quote text as the label and the fee text as the
                        // price. Any other type leaves the item unchanged.
                        switch (((FreightEntry) this.result.entries.get(j)).quote.type) {
                            case -1:
                            case 0:
                                info.name = WeShopOrderCartView.getActivity(this.task.listener.view).getResources().getString(R.string.weshop_ws_order_cart_free_product);
                                info.price = ((FreightEntry) this.result.entries.get(j)).quote.text;
                                break;
                            case 1:
                                info.name = ((FreightEntry) this.result.entries.get(j)).quote.text;
                                info.price = ((FreightEntry) this.result.entries.get(j)).quote.fee.getText();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            WeShopOrderCartView.getAdapter(this.task.listener.view).notifyDataSetChanged();
            // The freight is the sum of the entries with a positive type and a non-empty amount.
            WeShopOrderCartView.setFreight(this.task.listener.view, 0);
            for (index = 0; index < this.result.entries.size(); index++) {
                FreightQuote quote = ((FreightEntry) this.result.entries.get(index)).quote;
                if (quote.type > 0 && quote.fee != null) {
                    if (quote.fee.amount != null && !quote.fee.amount.equals("")) {
                        // For example, type 1 entries with amounts "5.00" and "3.5" give a freight
                        // of 8.5. An entry of type 0, or one with a null or empty amount, adds
                        // nothing.
                        WeShopOrderCartView.setFreight(this.task.listener.view, WeShopOrderCartView.getFreight(this.task.listener.view) + Double.parseDouble(quote.fee.amount));
                    }
                }
            }
            // total = goods price - discount + freight
            WeShopOrderCartView.getTotalView(this.task.listener.view).setText(WeShopOrderCartView.getPricePrefix(this.task.listener.view) + String.format("%.2f", new Object[]{Double.valueOf((WeShopOrderCartView.getTotalPrice(this.task.listener.view) - WeShopOrderCartView.getDiscount(this.task.listener.view)) + WeShopOrderCartView.getFreight(this.task.listener.view))}));
            return;
        }
        WeShopOrderCartView.showMessage(this.task.listener.view, WeShopOrderCartView.getActivity(this.task.listener.view), this.result.status.message);
    }
}
