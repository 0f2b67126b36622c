/*
 * Background load of the shop avatar. It calls ApiClient.loadAvatar with the avatar URL from the
 * page model, and posts ShowAvatarTask with the result to the detail view's handler only when the
 * status reports success. A failed status changes nothing, and an exception is only printed.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopDetailPageView;

public final class LoadAvatarTask implements Runnable {
    final WeShopDetailPageView view;

    public LoadAvatarTask(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            AvatarLoadResult result = ApiClient.loadAvatar(this.view.getContext(),
                    WeShopDetailPageView.getPageModel(this.view).shop.avatar.url);
            if (result.status.success) {
                WeShopDetailPageView.getHandler(this.view).post(new ShowAvatarTask(this, result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
