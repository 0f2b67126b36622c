/*
 * Loads a home page off the UI thread and acts on the outcome back on the UI thread. The
 * constructor shows a loading dialog at once, and doInBackground fetches the page through the API
 * client into result. onPostExecute reads that field and chooses by mode: it starts an activity,
 * starts one for a result, or builds a personal center view and adds it to the given container.
 * The dialog is dismissed after each of these outcomes and after both error paths.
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
import cn.zhui.client3335973.view.WeShopPersonalCenterView;

//主页的加载任务处理类
public final class HomePageLoadTask extends AsyncTask {

    private Context context;
    private ActionItem params;
    /**
     * With 0 the activity is started and with 1 it is started for a result; a negative value
     * embeds the view in container, and 2 or more builds the intent but starts nothing.
     */
    private int mode;
    private Intent intent;
    /**
     * Written on the background thread and read in onPostExecute; it stays null when the fetch
     * throws.
     */
    private HomePageResult result;
    private InnerItem innerItem;
    private LoadingDialog loadingDialog;
    private LayoutRelative container;
    private RelativeLayout.LayoutParams layoutParams;

    //执行任务处理
    @Override
    protected final Object doInBackground(Object[] params) {
        return loadHomePage();
    }

    //任务操作结束后处理
    @Override
    protected final void onPostExecute(Object result) {
        HomePageResult homePage = (HomePageResult)result;

        // The field is tested rather than the parameter, but both refer to the object loadHomePage
        // returned.
        if (this.result != null) {
            if (this.result.apiResult.success) {
                if (mode >= 0) {
                    intent = new Intent(context, BaseActivity.class);
                    intent.putExtra("HomePage", this.result);
                    intent.putExtra("ActionItem", params);
                    intent.putExtra("ZID", params.zid);
                    intent.putExtra("ActionID", params.actionId);
                    intent.putExtra("SourceID", params.sourceId);
                    intent.putExtra("ActionParam", params.actionParam);
                    intent.putExtra("InnerItem", innerItem);

                    if (!params.keepHistory) {
                        // This flag is set only when the history is not kept.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    }

                    if (mode == 0) {
                        context.startActivity(intent);
                    }
                    else if (mode == 1) {
                        ((Activity)context).startActivityForResult(intent, 60234);
                    }
                }
                else {
                    //添加自定义的个人中心页面
                    WeShopPersonalCenterView view = new WeShopPersonalCenterView(context);
                    view.setLayoutParams(layoutParams);
                    // Both casts require context to be a BaseActivity in negative mode, and an
                    // Activity on the error paths and in mode 1.
                    view.bind((BaseActivity)context, params, this.result);
                    container.addView(view);
                }
            }
            else {
                ActionLauncher.showError((Activity)context, this.result.apiResult.message, this.result.apiResult);
            }
        }
        else {
            // A null result means the fetch threw, so the generic loading-error text is shown.
            ActionLauncher.showError((Activity)context, context.getString(R.string.loading_error), null);
        }

        loadingDialog.dismiss();
        super.onPostExecute(homePage);
    }

    //任务准备
    public HomePageLoadTask(Context context, ActionItem params, int mode, InnerItem innerItem, LayoutRelative container, RelativeLayout.LayoutParams layoutParams) {
        this.context = context;
        this.params = params;
        this.mode = mode;
        this.innerItem = innerItem;
        this.container = container;
        this.layoutParams = layoutParams;

        // The dialog is shown as soon as the task is constructed, so construction must happen on
        // the UI thread.
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
    }

    //执行主页的加载任务
    private HomePageResult loadHomePage() {
        try {
            // Passes the action parameter with 1 and 20; any exception leaves result null.
            result = ApiClient.fetchHomePage(context, params.actionParam, 1, 20);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
