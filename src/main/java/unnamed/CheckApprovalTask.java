/*
 * Background work started from ReplyTextClickListener. It calls ApiClient.approveComment for the
 * item's comment id. On the UI thread it then either shows the failure message through
 * ApprovalResultTask or fades the row out through CommentListFadeOutTask.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

final class CheckApprovalTask implements Runnable {
    final ReplyTextClickListener task;

    CheckApprovalTask(ReplyTextClickListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            ApiResult result = ApiClient.approveComment(this.task.adapter.activity, this.task.item.commentId);
            if (!result.success) {
                WeShopCommentListView.getHandler(this.task.adapter.view).post(new ApprovalResultTask(this, result));
            } else {
                WeShopCommentListView.getHandler(this.task.adapter.view).post(new CommentListFadeOutTask(this));
            }
        } catch (Exception e) {
            // An exception is only printed; nothing is posted, so the user sees no message.
            e.printStackTrace();
        }
    }
}
