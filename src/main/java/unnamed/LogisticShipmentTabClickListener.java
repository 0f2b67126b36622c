/*
 * Selects one shipment tab. It clears the selected flag on every item, sets it on this listener's
 * item and asks the page to redraw the tabs. It then starts a worker thread to load that
 * shipment's details.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopLogisticView;

import java.util.List;

//监听物流单号事件类
public final class LogisticShipmentTabClickListener implements View.OnClickListener {
    final WeShopLogisticView pageView;
    private List items;
    final ActionItem selectedItem;

    public LogisticShipmentTabClickListener(WeShopLogisticView pageView, List items, ActionItem selectedItem) {
        this.pageView = pageView;
        this.items = items;
        this.selectedItem = selectedItem;
    }

    //点击单项物流查看
    @Override
    public final void onClick(View v) {
        for (int i = 0; i < items.size(); i++) {
            ((ActionItem)items.get(i)).selected = false;
        }

        selectedItem.selected = true; //标记被选定的物流信息
        // The index passed in comes from the page's getter, not from this item's place in items.
        pageView.updateItems(items, WeShopLogisticView.getSelectedIndex(pageView)); //物流信息的更新

        new Thread(new LogisticFetchRunnable(this)).start(); //启动线程，获取并显示物流详情
    }
}
