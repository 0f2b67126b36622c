/*
 * Loads one shop location's detail off the UI thread, then shows it. The constructor shows a
 * loading dialog, doInBackground runs loadShopDetail with locId, and onPostExecute runs back on
 * the UI thread. There it chooses by mode: it either opens BaseActivity with the detail and action
 * extras or adds a WeShopAroundDetailView to container. It dismisses the dialog on every path.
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
import cn.zhui.client3335973.view.WeShopAroundDetailView;

public final class AroundShopDetailTask extends AsyncTask
{
    private ActionItem actionItem;
    private Context context;
    private Intent intent;
    private int locId;
    /**
     * 0 starts the screen, 1 starts it for a result with request code 60234, and any negative
     * value builds the view inline.
     */
    private int mode;
    private LayoutRelative container;
    private RelativeLayout.LayoutParams layoutParams;
    private InnerItem innerItem;
    private AroundShopDetailResult shopDetail;
    private LoadingDialog progressDialog;

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadShopDetail();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        AroundShopDetailResult detail = (AroundShopDetailResult) result;
        // A null result, or one without shopInfo, goes to the error branch: connect_fail when the
        // network is up, not_no_net when it is down.
        if (detail != null && detail.shopInfo != null) {
            if (mode >= 0) {
                ApiClient.log("AppDebug", "ActionHandle  shopDetail...." + actionItem.type);
                ApiClient.log("AppDebug", "ActionHandle  shopDetail...." + detail);
                this.intent = new Intent(context, BaseActivity.class);
                this.intent.putExtra("AroundShopDetail", detail.shopInfo);
                this.intent.putExtra("ActionItem", actionItem);
                this.intent.putExtra("ZID", actionItem.zid);
                this.intent.putExtra("ActionID", actionItem.actionId);
                this.intent.putExtra("SourceID", actionItem.sourceId);
                this.intent.putExtra("ActionParam", actionItem.actionParam);
                this.intent.putExtra("InnerItem", innerItem);
                // Without keepHistory the opened screen gets FLAG_ACTIVITY_NO_HISTORY, so it is
                // not kept once the user leaves it.
                if (!actionItem.keepHistory) {
                    this.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                if (mode == 0) {
                    context.startActivity(this.intent);
                } else if (mode == 1) {
                    ((Activity) context).startActivityForResult(this.intent, 60234);
                }
            } else {
                WeShopAroundDetailView view = new WeShopAroundDetailView(context);
                view.setLayoutParams(layoutParams);
                view.setShopDetail((BaseActivity) context, detail.shopInfo);
                container.addView(view);
            }
        } else {
            ActionLauncher.showError((Activity) context, context.getString(AppUtil.isNetworkConnected(context) ? R.string.connect_fail : R.string.not_no_net), null);
        }
        progressDialog.dismiss();
        super.onPostExecute(detail);
    }

    /**
     * The dialog appears as soon as the task is built, before execute. context must be an Activity
     * for mode 1 and for the error path, and a BaseActivity for the inline branch, because
     * onPostExecute casts it.
     */
    public AroundShopDetailTask(Context context, ActionItem actionItem, int mode, int locId, InnerItem innerItem, LayoutRelative container, RelativeLayout.LayoutParams layoutParams)
    {
        this.actionItem = actionItem;
        this.context = context;
        this.mode = mode;
        this.innerItem = innerItem;
        this.container = container;
        this.layoutParams = layoutParams;
        this.locId = locId;
        this.progressDialog = LoadingDialog.create(context);
        this.progressDialog.show();
    }

    private AroundShopDetailResult loadShopDetail()
    {
        try {
            // Without a network the result stays null and onPostExecute reports it.
            if (AppUtil.isNetworkConnected(this.context)) {
                Context ctx = this.context;
                // For locId 42 the query begins ?locId=42, followed by the common parameters.
                String url = UrlBuilder.getBaseUrl(ctx, "") + "/weshop/shoploc/wslocdetails." + UrlBuilder.extension + "?locId=" + this.locId + UrlBuilder.getCommonParams(ctx);
                this.shopDetail = new AroundShopDetailResult(HttpClient.request(ctx, url, 0, true, false));
            }
        } catch (Exception e) {
            // Failures are only printed, so shopDetail stays null and onPostExecute shows the
            // error.
            e.printStackTrace();
        }
        return shopDetail;
    }
}
