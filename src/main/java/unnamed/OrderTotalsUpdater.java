/*
 * Applies a freight result to the order submit view. A successful result is applied, then any
 * coupon or freight amount it carries replaces the earlier one in the running total, and the total
 * is redrawn as prefix plus two decimals; a failed result shows its status message in the view's
 * error view.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopOrderSubmitView;

final class OrderTotalsUpdater implements Runnable {
	
	private ReceiverFreightTask owner;
	private FreightResult result;
	
	OrderTotalsUpdater(ReceiverFreightTask owner, FreightResult result) {
		this.owner=owner;
		this.result=result;
	}
	
	public final void run() {
		if (result.status.success) {
			WeShopOrderSubmitView.applyResult(owner.parent.view, result);
			// The coupon step runs only when the count is positive and the coupon value is present
			// and non-empty; a non-numeric value makes parseDouble throw out of run.
			if (result.couponSummary.count > 0
					&& result.couponSummary.coupon != null
					&& result.couponSummary.coupon.value != null
					&& !result.couponSummary.coupon.value.equals("")) {
				// Old coupon discount is added back to the total before the new one is stored and
				// deducted, so repeated results replace rather than stack. Example: total 50,
				// old 5, new 8 gives 50+5-8=47.
				WeShopOrderSubmitView.addAmount(owner.parent.view, WeShopOrderSubmitView.getCouponAmount(owner.parent.view));
				WeShopOrderSubmitView.setCouponAmount(owner.parent.view, Double.parseDouble(result.couponSummary.coupon.value));
				WeShopOrderSubmitView.subtractAmount(owner.parent.view, WeShopOrderSubmitView.getCouponAmount(owner.parent.view));
				WeShopOrderSubmitView.getTotalView(owner.parent.view).setText(
						WeShopOrderSubmitView.getTotalPrefix(owner.parent.view)+String.format("%.2f", WeShopOrderSubmitView.getTotalAmount(owner.parent.view)));
			}
			// Freight works the other way round: the old freight is subtracted before the new one
			// is added, so a total of 47 with old freight 10 and new 12 becomes 47-10+12=49. An
			// empty value keeps the stored freight.
			if (result.freight!=null&& result.freight.info!=null&&!result.freight.info.value.equals("")) {
				WeShopOrderSubmitView.subtractAmount(owner.parent.view, WeShopOrderSubmitView.getFreightAmount(owner.parent.view));
				WeShopOrderSubmitView.setFreightAmount(owner.parent.view, Double.parseDouble(result.freight.info.value));
				WeShopOrderSubmitView.addAmount(owner.parent.view, WeShopOrderSubmitView.getFreightAmount(owner.parent.view));
				WeShopOrderSubmitView.getTotalView(owner.parent.view).setText(
						WeShopOrderSubmitView.getTotalPrefix(owner.parent.view)
								+ String.format("%.2f", WeShopOrderSubmitView.getTotalAmount(owner.parent.view)));
			}
		} else {
			WeShopOrderSubmitView.showError(owner.parent.view,
					WeShopOrderSubmitView.getErrorView(owner.parent.view), result.status.message);
		}
	}
}
