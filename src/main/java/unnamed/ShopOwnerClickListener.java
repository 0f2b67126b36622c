/*
 * Launches an ActionItem of type 200009 with "&hpUid=" plus the shop's ownerId.
 * HomepageClickListener uses the same type and parameter name, but with the shop's userId.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

public final class ShopOwnerClickListener implements View.OnClickListener {
    private WeShopDetailPageView view;

    public ShopOwnerClickListener(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ActionItem actionItem = new ActionItem();
        actionItem.type = 200009;
        actionItem.actionParam = "&hpUid=" + WeShopDetailPageView.getPageModel(this.view).shop.ownerId;
        ActionLauncher.launch(WeShopDetailPageView.getActivity(this.view), actionItem, null);
    }
}
