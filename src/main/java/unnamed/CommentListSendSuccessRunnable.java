/*
 * UI-thread step after a comment post succeeds. It hides the keyboard, empties and resets the
 * input box, then puts the returned comment at the top of the list and redraws it.
 */
package unnamed;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopCommentListView;

final class CommentListSendSuccessRunnable
    implements Runnable
{

    CommentListSendSuccessRunnable(CommentListSendRunnable task, CommentPostResult result)
    {
        this.task = task;
        this.result = result;

    }
    @Override
    public final void run()
    {
      // The window token comes from the input view, so the keyboard is hidden for the window that
      // owns the box.
      WeShopCommentListView.getInputMethodManager(task.listView).hideSoftInputFromWindow(WeShopCommentListView.getInputView(task.listView).getWindowToken(), 0);
      WeShopCommentListView.getInputView(task.listView).setText("");
      WeShopCommentListView.getInputView(task.listView).setBackgroundResource(R.drawable.edittext_bg);
      WeShopCommentListView.getInputView(task.listView).clearFocus();
    
      // Index 0 puts the new comment first. This step requires the comment adapter to exist,
      // because notifyDataSetChanged is called on it directly.
      WeShopCommentListView.getComments(task.listView).add(0, result.comment);
      WeShopCommentListView.getCommentAdapter(task.listView).notifyDataSetChanged();
    }

	private CommentListSendRunnable task;
    private CommentPostResult result;
}
