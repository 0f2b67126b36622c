/*
 * Posted by ApproveTask when the server reports a failed approval. On the UI thread it dismisses
 * the progress dialog and shows the result message as a short toast.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.view.WeShopCommentListView;

final class ApproveFailTask implements Runnable {
    private ApproveTask task;
    private ApiResult result;

    ApproveFailTask(ApproveTask task, ApiResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        WeShopCommentListView.getProgressDialog(this.task.task.adapter.view).dismiss();
        Toast.makeText(this.task.task.adapter.view.getContext(), this.result.message, Toast.LENGTH_SHORT).show();
    }
}
