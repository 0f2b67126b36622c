/*
 * Fetches the logistic details of the selected shipment on a worker thread, closes the page's
 * progress dialog and posts a refresh task carrying the response to the page handler.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopLogisticView;

//监听物流信息单号列表项
final class LogisticFetchRunnable implements Runnable {
    final LogisticShipmentTabClickListener listener;

    LogisticFetchRunnable(LogisticShipmentTabClickListener listener) {
        this.listener = listener;
    }

    //获取物流详情并交给页面刷新
    @Override
    public final void run() {
        try {
            LogisticResponse logisticResponse = ApiClient.fetchLogistic(WeShopLogisticView.getActivity(this.listener.pageView), listener.selectedItem.actionParam);
            // The dialog is dismissed here and again in the catch block, so it closes both after
            // success and after failure.
            WeShopLogisticView.getProgressDialog(listener.pageView).dismiss();
            WeShopLogisticView.getHandler(listener.pageView).post(new LogisticRefreshTask(this, logisticResponse));
        }
        catch (Exception e) {
            WeShopLogisticView.getProgressDialog(listener.pageView).dismiss();
            e.printStackTrace();
        }
    }
}
