/*
 * Runs an action's request off the main thread, then either shows the failure in a dialog or opens
 * the action's page. The constructor shows the loading dialog at once, so the task is built on the
 * main thread. onPostExecute dismisses that dialog before anything else.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.LayoutRelative;

/**
 * Runs an action on the server behind the loading dialog, then opens its page by mode: 0 starts it,
 * 1 starts it for result 60234. The container arguments are not used by its callers.
 */
public final class ActionRequestTask extends AsyncTask {
    private final Context context;
    private final ActionItem item;
    /**
     * Set by ActionLauncher: 1 when context is an Activity, else 0.
     */
    private final int mode;
    private final InnerItem innerItem;
    private final LoadingDialog loadingDialog;

    public ActionRequestTask(Context context, ActionItem item, int mode, InnerItem innerItem, LayoutRelative container,
            RelativeLayout.LayoutParams layoutParams) {
        this.context = context;
        this.item = item;
        this.mode = mode;
        this.innerItem = innerItem;
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            // useCache is false, so the server is asked afresh.
            return ApiClient.executeAction(context, item.url, item.id, item.actionParam, item.data, item, false);
        } catch (Exception e) {
            // Any exception becomes null, which onPostExecute reports as the generic loading
            // error.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        loadingDialog.dismiss();
        ResponseWrapper response = (ResponseWrapper) result;
        if (response == null) {
            // Both error paths cast context to Activity for the dialog.
            ActionLauncher.showError((Activity) context, context.getString(R.string.loading_error), null);
        } else if (!response.status.success) {
            ActionLauncher.showError((Activity) context, response.status.message, response.status);
        } else if (mode == 0) {
            // A mode other than 0 or 1 opens nothing after success.
            context.startActivity(ActionLauncher.pageIntent(context, item, innerItem));
        } else if (mode == 1) {
            ((Activity) context).startActivityForResult(ActionLauncher.pageIntent(context, item, innerItem), 60234);
        }
    }
}
