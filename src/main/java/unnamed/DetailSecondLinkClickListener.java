/*
 * Launches the second entry of the page model's links through ActionLauncher with its URL; get(1)
 * throws unless the list has at least two links.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

public final class DetailSecondLinkClickListener implements View.OnClickListener {
    private WeShopDetailPageView view;

    public DetailSecondLinkClickListener(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ActionLauncher.launch(WeShopDetailPageView.getActivity(this.view),
                WeShopDetailPageView.getPageModel(this.view).links.get(1).url, null);
    }
}
