package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.zhui.client3335973.view.WeShopDetailPageView;

final class CommentFadeOutRunnable implements Runnable{
	final CommentDeleteRunnable parent;

	CommentFadeOutRunnable(CommentDeleteRunnable parent) {
		this.parent = parent;
	}
	
	//执行线程操作
	@Override
	public final void run() {
		//透明变化动画
		AlphaAnimation anim = new AlphaAnimation(1, 0);
		// Fades the deleted row out over 500 ms before it is removed from the list.
		anim.setDuration(500);
		anim.setAnimationListener(new CommentFadeOutListener(this));
		// The child index is the adapter position minus the first visible position; a row scrolled
		// out of view returns null and is removed at once, without the fade.
		View row = WeShopDetailPageView.getListView(parent.listener.adapter.pageView).getChildAt(parent.listener.position - WeShopDetailPageView.getListView(parent.listener.adapter.pageView).getFirstVisiblePosition());
		if (row != null) {
			row.startAnimation(anim);
		} else {
			new CommentFadeOutListener(this).onAnimationEnd(anim);
		}
	}
}
