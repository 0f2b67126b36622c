package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.zhui.client3335973.view.WeShopCommentListView;

/**
 * Fades the approved row from fully opaque to transparent over 500 ms before it is removed.
 */
final class CommentListFadeOutTask implements Runnable {
    final CheckApprovalTask task;

    CommentListFadeOutTask(CheckApprovalTask task) {
        this.task = task;
    }

    /**
     * Must run on the UI thread, since it reads the list view and starts an animation on a row.
     */
    @Override
    public final void run() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(500L);
        // Both branches below end in this listener, so the item leaves the list exactly once, with
        // or without the fade.
        fadeOut.setAnimationListener(new CommentListFadeOutListener(this));
        // getChildAt takes an index among visible rows, so the first visible position is
        // subtracted. For example, 7 minus 5 gives child 2. A row that has scrolled off gives
        // null; it is removed at once, without the fade.
        View row = WeShopCommentListView.getListView(this.task.task.adapter.view)
                .getChildAt(this.task.task.position
                        - WeShopCommentListView.getListView(this.task.task.adapter.view).getFirstVisiblePosition());
        if (row != null) {
            row.startAnimation(fadeOut);
        } else {
            new CommentListFadeOutListener(this).onAnimationEnd(fadeOut);
        }
    }
}
