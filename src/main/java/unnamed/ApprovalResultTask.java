/*
 * Runs on the UI thread after CheckApprovalTask gets a failed approval result, and shows the
 * server's result message on the comment list view through showMessage.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

final class ApprovalResultTask implements Runnable {
    private CheckApprovalTask task;
    private ApiResult result;

    ApprovalResultTask(CheckApprovalTask task, ApiResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        WeShopCommentListView.showMessage(this.task.task.adapter.view, this.task.task.adapter.activity, this.result.message);
    }
}
