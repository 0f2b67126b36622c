/*
 * Fetches the HtmlMode settings through ApiClient.fetchWeb, stores them on the activity, and posts
 * the page setup to the activity's handler. If the settings give a hint icon URL, it posts showing
 * the hint and starting the icon download, then waits on the activity's icon latch. After that it
 * posts either a delayed hide, when the icon loaded, or an immediate hide, when it did not.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.HtmlModeActivity;

/**
 * Loads the HTML-mode settings off the UI thread, then sets the page up, shows the hint icon and,
 * once it loaded, hides it after its delay.
 */
public final class HtmlModeLoader implements Runnable {
    final HtmlModeActivity activity;

    public HtmlModeLoader(HtmlModeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            activity.pageConfig = new HtmlModeActivity.PageConfig(ApiClient.fetchWeb(activity, "HtmlMode", "").getObject("HtmlMode"));
        } catch (Exception e) {
            ApiClient.log("html mode: " + e);
            // A failed fetch is only logged and ends the run before any settings are stored or any
            // setup is posted.
            return;
        }
        activity.settings = activity.pageConfig;
        activity.mode.active = activity.pageConfig.toolbarEnabled;
        activity.handler.post(new HtmlModeSetupTask(this));
        if (activity.pageConfig.iconUrl.equals("")) {
            return;
        }
        activity.handler.post(new Runnable() {
            public void run() {
                HtmlModeActivity.getHintView(activity).setVisibility(View.VISIBLE);
                new HtmlModeIconLoadTask(activity, activity, HtmlModeActivity.getHintView(activity), activity.pageConfig.items)
                        .execute((Object[]) new String[] {activity.pageConfig.iconUrl});
            }
        });
        try {
            // This thread waits until the latch is counted down, so run() must not be called on
            // the handler's thread: the icon runnable posted above could not start before this
            // returns.
            HtmlModeActivity.getIconLatch().await();
        } catch (InterruptedException e) {
            // An interrupt ends the run without posting any hide, so the hint stays visible.
            return;
        }
        activity.handler.post(new Runnable() {
            public void run() {
                if (HtmlModeActivity.isIconLoaded(activity)) {
                    // iconDelay is the postDelayed delay, in milliseconds, before the hint is
                    // hidden.
                    activity.handler.postDelayed(HtmlModeActivity.getHideRunnable(activity), activity.pageConfig.iconDelay);
                } else {
                    HtmlModeActivity.getHintView(activity).setVisibility(View.GONE);
                }
            }
        });
    }
}
