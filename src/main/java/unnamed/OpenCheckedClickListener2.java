/*
 * Acts the same as OpenCheckedClickListener: the shop's openUrl is launched through ActionLauncher
 * only while the network is connected, and otherwise the tap does nothing.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

public final class OpenCheckedClickListener2 implements View.OnClickListener {
    private WeShopDetailPageView view;

    public OpenCheckedClickListener2(WeShopDetailPageView view) {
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
