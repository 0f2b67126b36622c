/*
 * Launches an ActionItem of type 200010 whose actionParam is "&shopId=" plus the page model's
 * shopId, so a shopId of 8 gives "&shopId=8", using the detail view's activity.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

public final class ShopDetailClickListener implements View.OnClickListener {
    private WeShopDetailPageView view;

    public ShopDetailClickListener(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ActionItem item = new ActionItem();
        item.type = 200010;
        item.actionParam = "&shopId=" + WeShopDetailPageView.getPageModel(this.view).shop.shopId;
        ActionLauncher.launch(WeShopDetailPageView.getActivity(this.view), item, null);
    }
}
