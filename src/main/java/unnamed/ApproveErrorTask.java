/*
 * Posted to the UI thread when ApproveTask throws; it only dismisses the progress dialog that the
 * approve tap showed.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopCommentListView;

final class ApproveErrorTask implements Runnable {
    private ApproveTask task;

    ApproveErrorTask(ApproveTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        WeShopCommentListView.getProgressDialog(this.task.task.adapter.view).dismiss();
    }
}
