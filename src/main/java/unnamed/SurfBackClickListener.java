/*
 * Toolbar back button of the HTML-mode web view, which it reaches through the setup task's holder.
 */
package unnamed;

import android.view.View;

/** Toolbar: goes back in the page. */
final class SurfBackClickListener implements View.OnClickListener {
    private final HtmlModeSetupTask setupTask;

    SurfBackClickListener(HtmlModeSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    public final void onClick(View v) {
        // Goes back only when the web view has history, so a click on the first page does nothing.
        if (setupTask.holder.activity.webView.canGoBack()) {
            setupTask.holder.activity.webView.goBack();
        }
    }
}
