/*
 * Finishes the fade-out started by CommentListFadeOutTask. When the animation ends, the approved
 * item is removed from the view's comment list and the adapter is notified so the row disappears.
 * onAnimationEnd is also called directly when the row is off screen.
 */
package unnamed;

import android.view.animation.Animation;

import cn.zhui.client3335973.view.WeShopCommentListView;

final class CommentListFadeOutListener implements Animation.AnimationListener {
    private CommentListFadeOutTask task;

    CommentListFadeOutListener(CommentListFadeOutTask task) {
        this.task = task;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        WeShopCommentListView.getComments(this.task.task.task.adapter.view).remove(this.task.task.task.item);
        WeShopCommentListView.getCommentAdapter(this.task.task.task.adapter.view).notifyDataSetChanged();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
