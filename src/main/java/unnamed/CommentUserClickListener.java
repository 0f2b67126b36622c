/*
 * Opens the commenter's user page when an avatar is tapped, by launching an action whose parameter
 * carries the user id; an id of zero or below does nothing.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

//评论头像触发类
final class CommentUserClickListener implements View.OnClickListener{
	private DetailCommentAdapter adapter;
	private CommentItem item;
	
	CommentUserClickListener(DetailCommentAdapter adapter, CommentItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		//对象存在则启动评论用户页面
		if (item.userId > 0L) {
			ActionItem action = new ActionItem();
			action.type = 200009;
			// For user id 42 the parameter is "&hpUid=42".
			action.actionParam = "&hpUid=" + item.userId;

			ActionLauncher.launch(WeShopDetailPageView.getActivity(adapter.pageView), action, null);
		}
	}
}
