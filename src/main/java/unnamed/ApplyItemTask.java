package unnamed;

import cn.zhui.client3335973.view.WeShopDetailPageView;

/**
 * Runnable that shows the message of the item's data on the detail view through showItem.
 */
final class ApplyItemTask implements Runnable {
    private ParentHolder parent;
    private ItemHolder item;

    ApplyItemTask(ParentHolder parent, ItemHolder item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void run() {
        WeShopDetailPageView.showMessage(this.parent.detail.view,
                WeShopDetailPageView.getActivity(this.parent.detail.view), this.item.data.message);
    }
}
