/*
 * Posted to the page handler after a comment deletion fails, it shows the server's result message
 * through the detail page's message helper, reaching that page through the delete runnable, its
 * click listener and the adapter.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopDetailPageView;

 //评论删除结果处理
final class CommentDeleteResultRunnable implements Runnable{
	private CommentDeleteRunnable parent;
	private ApiResult result;
	
	CommentDeleteResultRunnable(CommentDeleteRunnable parent, ApiResult result) {
		this.parent = parent;
		this.result = result;
	}
	
	//执行线程
	@Override
	public final void run() {
		//显示错误信息
		WeShopDetailPageView.showMessage(parent.listener.adapter.pageView, WeShopDetailPageView.getActivity(parent.listener.adapter.pageView), result.message);
	}
}
