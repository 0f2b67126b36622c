/*
 * Runs off the UI thread to delete one comment by its id through the API client, then posts either
 * a message runnable or a fade-out runnable to the page handler, so every view change happens on
 * the handler's thread.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopDetailPageView;

//执行评论的删除操作
final class CommentDeleteRunnable implements Runnable{
	//点击事件类
	final CommentDeleteClickListener listener;
	
	CommentDeleteRunnable(CommentDeleteClickListener listener) {
		this.listener = listener;
	}
	
	//执行线程
	@Override
	public final void run() {
		try {
			//删除评论
			final ApiResult result = ApiClient.deleteComment(WeShopDetailPageView.getActivity(listener.adapter.pageView), listener.item.commentId);
			
			// Only a failed result shows a message; a successful one goes straight to the
			// fade-out, which ends with the item being removed.
			if (!result.success) {
				//删除评论结果处理
				WeShopDetailPageView.getHandler(listener.adapter.pageView).post(new CommentDeleteResultRunnable(this, result));
			} 
			else {
				//评论的删除动画
				WeShopDetailPageView.getHandler(listener.adapter.pageView).post(new CommentFadeOutRunnable(this));
			}
		} 
		catch (Exception e) {
			// Any exception, including a network failure, is only printed, so the user sees
			// neither a message nor a removal.
			e.printStackTrace();
		}
	}
}
