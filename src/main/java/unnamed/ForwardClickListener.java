/*
 * Moves the holder activity's web view forward one history entry, and does nothing when there is
 * no page to go forward to.
 */
package unnamed;

import android.view.View;

/** Toolbar: goes forward in the page. */
final class ForwardClickListener implements View.OnClickListener {
    private final HtmlModeSetupTask setupTask;

    ForwardClickListener(HtmlModeSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    public final void onClick(View v) {
        if (setupTask.holder.activity.webView.canGoForward()) {
            setupTask.holder.activity.webView.goForward();
        }
    }
}
