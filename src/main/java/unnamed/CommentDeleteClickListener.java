package unnamed;

import android.view.View;

/** Deletes a comment of the product detail's preview on a new thread. */
final class CommentDeleteClickListener implements View.OnClickListener {
    final DetailCommentAdapter adapter;
    final CommentItem item;
    final int position;

    CommentDeleteClickListener(DetailCommentAdapter adapter, CommentItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The delete request runs off the UI thread; the item and position are kept for the task
        // to read.
        new Thread(new CommentDeleteRunnable(this)).start();
    }
}
