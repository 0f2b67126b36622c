/*
 * Launches an ActionItem of type 200009 whose actionParam is "&hpUid=" plus the shop's userId, so
 * a userId of 15 gives "&hpUid=15", using the detail view's activity.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

public final class HomepageClickListener implements View.OnClickListener {
    private WeShopDetailPageView view;

    public HomepageClickListener(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ActionItem item = new ActionItem();
        item.type = 200009;
        item.actionParam = "&hpUid=" + WeShopDetailPageView.getPageModel(this.view).shop.userId;
        ActionLauncher.launch(WeShopDetailPageView.getActivity(this.view), item, null);
    }
}
