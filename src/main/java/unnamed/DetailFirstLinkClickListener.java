/*
 * Launches the first entry of the page model's links through ActionLauncher with its URL; get(0)
 * throws if the list is empty.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

public final class DetailFirstLinkClickListener implements View.OnClickListener {
    private WeShopDetailPageView view;

    public DetailFirstLinkClickListener(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ActionLauncher.launch(WeShopDetailPageView.getActivity(this.view),
                WeShopDetailPageView.getPageModel(this.view).links.get(0).url, null);
    }
}
