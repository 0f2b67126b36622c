/*
 * Finishes a comment deletion once its fade-out ends. It removes the clicked item from the
 * adapter's list and refreshes the page's detail adapter. When the list is then empty, it hides
 * the comment container and shows the empty view with the empty-comment text.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopDetailPageView;

//透明动画执行监听类
final class CommentFadeOutListener implements Animation.AnimationListener{
	private CommentFadeOutRunnable parent;
	
	CommentFadeOutListener(CommentFadeOutRunnable parent) {
		this.parent = parent;
	}
	
	//开始动画
	@Override
	public final void onAnimationStart(Animation animation) {}

	//动画结束后操作处理
	@Override
	public final void onAnimationEnd(Animation animation) {
		// The item is removed only after the animation, so the row stays on screen while it fades;
		// ArrayList.remove(Object) drops the first element equal to the clicked item.
		parent.parent.listener.adapter.comments.remove(parent.parent.listener.item);
		WeShopDetailPageView.getDetailAdapter(parent.parent.listener.adapter.pageView).notifyDataSetChanged();

		// Deleting the only remaining comment leaves size 0, so the list area is swapped for the
		// empty view.
		if (parent.parent.listener.adapter.comments.size() <= 0) {
			WeShopDetailPageView.getCommentListContainer(parent.parent.listener.adapter.pageView).setVisibility(View.GONE);
			WeShopDetailPageView.getEmptyView(parent.parent.listener.adapter.pageView).setVisibility(View.VISIBLE);
			WeShopDetailPageView.getEmptyText(parent.parent.listener.adapter.pageView).setText(R.string.comment_empty);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}
}
