/*
 * Launches the third entry of the page model's links through ActionLauncher with its URL; get(2)
 * throws unless the list has at least three links.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

public final class DetailThirdLinkClickListener implements View.OnClickListener {
    private WeShopDetailPageView view;

    public DetailThirdLinkClickListener(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ActionLauncher.launch(WeShopDetailPageView.getActivity(this.view),
                WeShopDetailPageView.getPageModel(this.view).links.get(2).url, null);
    }
}
