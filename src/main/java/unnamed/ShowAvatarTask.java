/*
 * Once LoadAvatarTask has the avatar URL, asks the activity's image loader to fetch a square image
 * into the product page's avatar view, passing the activity's default avatar as well.
 */
package unnamed;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopDetailPageView;

/** Shows the loaded shop avatar on the product page. */
final class ShowAvatarTask implements Runnable {
    private final LoadAvatarTask task;
    private final AvatarLoadResult result;

    ShowAvatarTask(LoadAvatarTask task, AvatarLoadResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        BaseActivity activity = WeShopDetailPageView.getActivity(task.view);
        // 40 dp is converted to pixels. That one size is used for both the server image request
        // and the loader's width and height.
        int size = AppUtil.dpToPx(activity, 40.0F);
        activity.imageLoader.load(activity, ApiClient.getImageUrl(activity, result.imageUrl, size, size),
                WeShopDetailPageView.getAvatarView(task.view), activity.defaultAvatar, size, size, null, 0);
    }
}
