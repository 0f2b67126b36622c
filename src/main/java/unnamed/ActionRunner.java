/*
 * Runs the ActionView's current action request through ApiClient.executeAction on whatever thread
 * runs it, stores the response on the view, and dismisses the progress dialog. A failed status
 * goes to ActionFailureTask and a thrown exception to ActionErrorDialogTask, both posted to the
 * view's handler. A success is handled on the running thread itself.
 */
package unnamed;

import cn.zhui.client3335973.view.ActionView;

/** 在后台执行ActionView的请求，并把结果交回界面线程 */
public final class ActionRunner implements Runnable {
    final ActionView actionView;
    public ActionRunner(ActionView actionView) {
        this.actionView = actionView;
    }

	public final void run() {
	    
		try {
			ActionView.setResponse(this.actionView, ApiClient.executeAction(ActionView.getActivity(this.actionView), ActionView.getAction(this.actionView).url, ActionView.getAction(this.actionView).id, ActionView.getAction(this.actionView).actionParam, ActionView.getAction(this.actionView).data, ActionView.getAction(this.actionView), false));
			ActionView.getProgressDialog(this.actionView).dismiss();
			// A non-success status goes to ActionFailureTask. Only a success
			// calls handleSuccess directly here.
			if (!ActionView.getResponse(this.actionView).status.success){
				  ApiResult apiResult = ActionView.getResponse(this.actionView).status;
				  this.actionView.handler.post(new ActionFailureTask(this, apiResult));
			} else {
			      ActionView.handleSuccess(this.actionView);
			      ActionView.setFinished(this.actionView, true);
			}
			return;
			
		} catch (Exception e) {
                        
			// If executeAction, the first dismiss or handleSuccess throws, the dialog is dismissed
			// here and the exception goes to the retry/exit dialog.
			ActionView.getProgressDialog(this.actionView).dismiss();
			this.actionView.handler.post(new ActionErrorDialogTask(this, e));
		}

	}

}
