/*
 * Shows an alert in the browser web view's context carrying the error description it was built
 * with. OK has no listener, so tapping it only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;

/** Tells of a page the in-app browser could not load. */
final class ErrorPostRunnable implements Runnable {
    private final InnerWebViewClient client;
    private final String description;

    ErrorPostRunnable(InnerWebViewClient client, String description) {
        this.client = client;
        this.description = description;
    }

    @Override
    public final void run() {
        new AlertDialog.Builder(client.webView.context).setIcon(R.drawable.warn_icon).setTitle(R.string.alert)
                .setMessage(description).setPositiveButton(R.string.ok, null).show();
    }
}
