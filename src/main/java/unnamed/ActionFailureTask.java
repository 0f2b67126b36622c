/*
 * Posted by ActionRunner through the view's handler, it passes a non-success ApiResult to
 * showResult and then marks the action view finished.
 */
package unnamed;

import cn.zhui.client3335973.view.ActionView;

final class ActionFailureTask implements Runnable{
    private ActionRunner parent;
    private ApiResult result;
    ActionFailureTask(ActionRunner parent, ApiResult result) {
         this.parent = parent;
         this.result = result;
    }

    public final void run() {
	this.parent.actionView.showResult(this.result);
	ActionView.setFinished(this.parent.actionView, true);
    }
}
