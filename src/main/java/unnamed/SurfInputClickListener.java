/*
 * Loads the start URL from the activity's page config into the HTML-mode web view, reached through
 * the setup task's holder. Every click loads it again, whatever page is showing.
 */
package unnamed;

import android.view.View;

/** Toolbar: goes to the HTML-mode start page. */
final class SurfInputClickListener implements View.OnClickListener {
    private final HtmlModeSetupTask setupTask;

    SurfInputClickListener(HtmlModeSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    public final void onClick(View v) {
        setupTask.holder.activity.webView.loadUrl(setupTask.holder.activity.pageConfig.startUrl);
    }
}
