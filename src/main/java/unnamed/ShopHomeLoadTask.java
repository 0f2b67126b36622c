/*
 * Loads a shop's home page data in the background and then shows it. The constructor shows a
 * loading dialog. The background step requests the wsindex page with the action's parameters and
 * keeps the parsed response in a field. onPostExecute then either starts BaseActivity with that
 * response and the action details, or adds a WeShopShopHomeView to the given container, depending
 * on target. Errors are shown through ActionLauncher, and the dialog is dismissed at the end of
 * onPostExecute.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.LayoutRelative;
import cn.zhui.client3335973.view.WeShopShopHomeView;

public final class ShopHomeLoadTask extends AsyncTask {

    private ShopHomeResponse result;
    private Intent intent;
    private Context context;
    private ActionItem action;
    private InnerItem innerItem;
    // negative: show the shop home inside the container, 0: start activity, 1: start activity for result
    private int target;
    private RelativeLayout.LayoutParams layoutParams;
    private LoadingDialog loadingDialog;
    private LayoutRelative container;

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadShopHome();
    }

    @Override
    protected final void onPostExecute(Object value) {
        // The first else belongs to the inner if and handles a server failure using its status
        // message. The second else belongs to the outer if and handles a null result, which a
        // thrown request leaves behind, using the generic loading error.
        if (this.result != null) if (this.result.status.success) {
            if (this.target >= 0) {
                this.intent = new Intent(this.context, BaseActivity.class);
                this.intent.putExtra("ShopHomeIndex", this.result);
                this.intent.putExtra("ActionItem", this.action);
                this.intent.putExtra("ZID", this.action.zid);
                this.intent.putExtra("ActionID", this.action.actionId);
                this.intent.putExtra("SourceID", this.action.sourceId);
                this.intent.putExtra("ActionParam", this.action.actionParam);
                this.intent.putExtra("InnerItem", this.innerItem);
                // Without keepHistory, the opened activity is not kept in the back stack once the
                // user leaves it.
                if (!this.action.keepHistory) {
                    this.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                // A target above 1 builds the intent but starts nothing.
                if (this.target == 0) {
                    this.context.startActivity(this.intent);
                } else if (this.target == 1) {
                    ((Activity)this.context).startActivityForResult(this.intent, 60234);
                }
            } else {
                // The embedded view uses the layout params given to the constructor and is bound
                // with the context cast to BaseActivity.
                WeShopShopHomeView view = new WeShopShopHomeView(this.context);
                view.setLayoutParams(this.layoutParams);
                view.bind((BaseActivity)this.context, this.action, this.result);
                this.container.addView(view);
            }
        } else {
            ActionLauncher.showError((Activity)this.context, this.result.status.message, this.result.status);
        } else {
            ActionLauncher.showError((Activity)this.context, this.context.getString(R.string.loading_error), null);
        }
        this.loadingDialog.dismiss();
        super.onPostExecute(value);
    }

    public ShopHomeLoadTask(Context context, ActionItem action, int target, InnerItem innerItem, LayoutRelative container, RelativeLayout.LayoutParams rlp) {
        this.context = context;
        this.action = action;
        this.target = target;
        this.innerItem = innerItem;
        this.container = container;
        this.layoutParams = rlp;
        // The dialog is shown as soon as the task is built and stays up until onPostExecute
        // dismisses it, whatever the outcome.
        this.loadingDialog = LoadingDialog.create(this.context);
        this.loadingDialog.show();
    }

    private ShopHomeResponse loadShopHome() {
        try {
            Context context = this.context;
            String params = this.action.actionParam;
            String url;
            url = UrlBuilder.getBaseUrl(context, "") + "/weshop/shop/wsindex." + UrlBuilder.extension + "?" + params + UrlBuilder.getCommonParams(context);
            this.result = new ShopHomeResponse(HttpClient.request(context, url, 0, true, false));
        } catch (Exception e) {
            e.printStackTrace();
            // onPostExecute still runs afterwards with a null result and dismisses the dialog.
        }
        return this.result;
    }
}
