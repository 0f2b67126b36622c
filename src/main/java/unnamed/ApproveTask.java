/*
 * Background work for ApproveClickListener. It builds the comment approval URL from the activity's
 * base URL, the comment id and the common parameters, sends it through HttpClient, and wraps the
 * returned "StatusInfo" object in an ApiResult. The outcome goes to the list view's handler as
 * ApproveSuccessTask or ApproveFailTask, or as ApproveErrorTask if any exception is thrown.
 */
package unnamed;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopCommentListView;

final class ApproveTask implements Runnable {
    final ApproveClickListener task;

    ApproveTask(ApproveClickListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            BaseActivity activity = this.task.adapter.activity;
            long replyId = this.task.item.commentId;
            // For comment id 42 the path ends with WsCommentApproval, a dot, the UrlBuilder
            // extension and ?commentId=42, and the common parameters follow.
            String url = UrlBuilder.getBaseUrl(activity, "") +
                    "/weshop/item/WsCommentApproval." + UrlBuilder.extension + "?commentId=" + replyId +
                    UrlBuilder.getCommonParams(activity);
            ApiResult result = new ApiResult(
                    HttpClient.request(activity, url, 0, true, false).getObject("StatusInfo"));
            if (result.success) {
                WeShopCommentListView.getHandler(this.task.adapter.view).post(new ApproveSuccessTask(this, result));
            } else {
                WeShopCommentListView.getHandler(this.task.adapter.view).post(new ApproveFailTask(this, result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeShopCommentListView.getHandler(this.task.adapter.view).post(new ApproveErrorTask(this));
        }
    }
}
