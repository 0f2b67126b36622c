/*
 * Posted by ApproveTask after a successful approval. On the UI thread it dismisses the progress
 * dialog, raises the item's count, rewrites the row's label and toasts the server message.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopCommentListView;

final class ApproveSuccessTask implements Runnable {
    private ApproveTask task;
    private ApiResult result;

    ApproveSuccessTask(ApproveTask task, ApiResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        WeShopCommentListView.getProgressDialog(this.task.task.adapter.view).dismiss();
        // The count is raised locally, not reloaded. A count of 4 becomes 5, and the label then
        // reads the approve_count string, a space, and 5.
        this.task.task.item.replyCount ++;
        this.task.task.holder.countLabel.setText(
                this.task.task.adapter.activity.getResources().getString(R.string.approve_count) + " "
                + this.task.task.item.replyCount);
        Toast.makeText(this.task.task.adapter.view.getContext(), this.result.message, Toast.LENGTH_SHORT).show();
    }
}
