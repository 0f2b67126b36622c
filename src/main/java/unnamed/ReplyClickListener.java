/*
 * Prepares the input box for a reply to one comment. It highlights and focuses the box, stores an
 * "@nickname:" prefix on the view, fills the box with the view's reply text and places the cursor.
 * It then opens the soft keyboard and records the target user id and comment id on the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopCommentListView;

final class ReplyClickListener implements View.OnClickListener {
    private CommentAdapter adapter;
    private CommentItem item;
    private int position;

    ReplyClickListener(CommentAdapter adapter, CommentItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        WeShopCommentListView.getInputView(this.adapter.view).setBackgroundResource(R.drawable.edittext_reply_bg);
        WeShopCommentListView.getInputView(this.adapter.view).requestFocus();
        // The prefix is set before getReplyText is read into the box.
        WeShopCommentListView.setReplyPrefix(this.adapter.view, "@" + this.item.nickname + ":");
        WeShopCommentListView.getInputView(this.adapter.view)
                .setText(WeShopCommentListView.getReplyText(this.adapter.view));
        // The index adds 2 for the "@" and ":" around the nickname. For "amy" it is 5, the end of
        // "@amy:". It must not exceed the length of the text just set.
        WeShopCommentListView.getInputView(this.adapter.view).setSelection(this.item.nickname.length() + 2);
        ((InputMethodManager) WeShopCommentListView.getInputView(this.adapter.view).getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(WeShopCommentListView.getInputView(this.adapter.view), 0);
        // Both ids are read from the adapter's items at the stored position, not from item. They
        // come from whatever entry sits at that index when the tap happens.
        WeShopCommentListView.setReplyUserId(this.adapter.view,
                ((CommentItem) this.adapter.items.get(this.position)).replyToUserId);
        WeShopCommentListView.setReplyCommentId(this.adapter.view,
                ((CommentItem) this.adapter.items.get(this.position)).commentId);
    }
}
