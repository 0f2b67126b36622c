/*
 * Puts the detail page's input into reply mode for a tapped comment. It restyles and focuses the
 * input, prefills it with an @nickname: prefix and puts the cursor after that prefix. It then
 * opens the soft keyboard and stores the reply user id and comment id on the page for the later
 * send.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopDetailPageView;

final class CommentReplyClickListener implements View.OnClickListener{
	private DetailCommentAdapter adapter;
	private CommentItem item;
	private int position;
	
	CommentReplyClickListener(DetailCommentAdapter adapter, CommentItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	//评论的回复事件处理
	@Override
	public final void onClick(View v) {
		WeShopDetailPageView.getInputView(adapter.pageView).setBackgroundResource(R.drawable.edittext_reply_bg);
		WeShopDetailPageView.getInputView(adapter.pageView).requestFocus();
		// The prefix is stored first so getReplyText can fill the input.
		WeShopDetailPageView.setReplyText(adapter.pageView, "@" + item.nickname + ":");
		WeShopDetailPageView.getInputView(adapter.pageView).setText(WeShopDetailPageView.getReplyText(adapter.pageView));
		// The offset is the nickname length plus 2, for the '@' and the ':'; for nickname "abc"
		// the prefix "@abc:" has length 5, so the cursor lands at its end.
		WeShopDetailPageView.getInputView(adapter.pageView).setSelection(item.nickname.length() + 2);
		
		InputMethodManager inputManager = (InputMethodManager)WeShopDetailPageView.getInputView(adapter.pageView).getContext().
				getSystemService(Context.INPUT_METHOD_SERVICE);
		
		inputManager.showSoftInput(WeShopDetailPageView.getInputView(adapter.pageView), 0);
		// Both ids are read from the list at the position stored when the row was bound, not from
		// item, so they match item only while the list has not shifted since that bind.
		WeShopDetailPageView.setReplyUserId(adapter.pageView, ((CommentItem)adapter.comments.get(position)).replyToUserId);
		WeShopDetailPageView.setReplyCommentId(adapter.pageView, ((CommentItem)adapter.comments.get(position)).commentId);
	}
}
