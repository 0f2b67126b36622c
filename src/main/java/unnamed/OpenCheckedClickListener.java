/*
 * Launches the shop's openUrl through ActionLauncher only when the network is connected. Without a
 * connection the tap does nothing and shows no message.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

public final class OpenCheckedClickListener implements View.OnClickListener {
    private WeShopDetailPageView view;

    public OpenCheckedClickListener(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtil.isNetworkConnected(WeShopDetailPageView.getActivity(this.view))) {
            ActionLauncher.launch(WeShopDetailPageView.getActivity(this.view),
                    WeShopDetailPageView.getPageModel(this.view).shop.openUrl, null);
        }
    }
}
