/*
 * Handles a tap on a comment's approve layout. It first shows the list view's progress dialog,
 * then starts ApproveTask on a new thread when the network is connected. It keeps the adapter,
 * item and holder so the result tasks can update the row's count label.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopCommentListView;

final class ApproveClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentItem item;
    final CommentViewHolder holder;

    ApproveClickListener(CommentAdapter adapter, CommentItem item, CommentViewHolder holder) {
        this.adapter = adapter;
        this.item  = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        WeShopCommentListView.getProgressDialog(this.adapter.view).show();
        // Without a network connection nothing is sent and the dialog is dismissed again.
        if (AppUtil.isNetworkConnected(this.adapter.activity)) {
            // The request runs off the UI thread, and each of its result tasks dismisses the
            // dialog again.
            new Thread(new ApproveTask(this))
                    .start();
        } else {
            WeShopCommentListView.getProgressDialog(this.adapter.view).dismiss();
        }
    }
}
