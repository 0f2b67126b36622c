/*
 * Keeps the adapter, the comment row and its position so that CheckApprovalTask, which receives
 * this listener, can reach them; each click starts that check on a new thread.
 */
package unnamed;

import android.view.View;

/** Approves a comment of the list on a new thread. */
final class ReplyTextClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentItem item;
    final int position;

    ReplyTextClickListener(CommentAdapter adapter, CommentItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        new Thread(new CheckApprovalTask(this)).start();
    }
}
